/*
 * Fills the two view fields of TipsAdapter.ViewHolder, a check box and a label, by id from a
 * container view. The Activity overload searches the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CircleCheckBox;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class TipsAdapter_ViewHolder_Metacode implements Metacode<TipsAdapter.ViewHolder>, FindViewMetacode<TipsAdapter.ViewHolder> {
    @Override
    public Class<TipsAdapter.ViewHolder> getMasterClass() {
        return TipsAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(TipsAdapter.ViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(TipsAdapter.ViewHolder master, View container) {
        // Ids missing from the layout leave the field null, and a view of another type throws
        // ClassCastException.
        master.checkBox = (CircleCheckBox)container.findViewById(R.id.viewHolder_checkBox);
        master.textView = (TextView)container.findViewById(R.id.viewHolder_textView);
    }
}
