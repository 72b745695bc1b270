/*
 * Binds the four remove-related views of SwipeToRemoveAdapter.ItemViewHolder by resource id, given
 * either a root View or an Activity; getMasterClass reports which holder type it serves.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.telsaria.sherlock.mobile.client.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SwipeToRemoveAdapter_ItemViewHolder_Metacode implements
        Metacode<SwipeToRemoveAdapter.ItemViewHolder>,
        FindViewMetacode<SwipeToRemoveAdapter.ItemViewHolder> {

    public Class<SwipeToRemoveAdapter.ItemViewHolder> getMasterClass() {
        return SwipeToRemoveAdapter.ItemViewHolder.class;
    }

    public void applyFindViews(SwipeToRemoveAdapter.ItemViewHolder master, Activity activity) {
        // The Activity form searches the window's decor view, so the ids must be in the activity's
        // current layout.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(SwipeToRemoveAdapter.ItemViewHolder master, View view) {
        // findViewById returns null for an id that is not under view, and a view of another type
        // makes the cast throw ClassCastException.
        master.removeProgressWheel = (ProgressWheel) view.findViewById(R.id.itemViewHolder_removeProgressWheel);
        master.removeButton = view.findViewById(R.id.itemViewHolder_removeButton);
        master.removeImageView = (ImageView) view.findViewById(R.id.itemViewHolder_removeImageView);
        master.removeCompleteImageView = (ImageView) view.findViewById(R.id.itemViewHolder_removeCompleteImageView);
    }
}
