/*
 * Fills each view field of an ActiveBookingsListAdapter.ItemViewHolder by looking up its id in a
 * row view. The Activity overload searches the window's decor view by passing it to the View
 * overload. getMasterClass names the holder type this lookup serves.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ActiveBookingsListAdapter_ItemViewHolder_Metacode implements
        Metacode<ActiveBookingsListAdapter.ItemViewHolder>,
        FindViewMetacode<ActiveBookingsListAdapter.ItemViewHolder> {

    public Class<ActiveBookingsListAdapter.ItemViewHolder> getMasterClass() {
        return ActiveBookingsListAdapter.ItemViewHolder.class;
    }

    public void applyFindViews(ActiveBookingsListAdapter.ItemViewHolder master, Activity activity) {

        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * An id missing from the view leaves its field null. A view of another class makes its cast
     * throw ClassCastException, except accountIndicatorView, which is stored as a plain View.
     */
    public void applyFindViews(ActiveBookingsListAdapter.ItemViewHolder master, View view) {

        master.pickupTextView = (TextView) (view.findViewById(R.id.itemViewHolder_pickupTextView));
        master.driverImageView = (ImageView) (view.findViewById(R.id.itemViewHolder_driverImageView));
        master.statusTextView = (TextView) (view.findViewById(R.id.itemViewHolder_statusTextView));
        master.driverNameTextView = (TextView) (view.findViewById(R.id.itemViewHolder_driverNameTextView));
        master.accountIndicatorView = view.findViewById(R.id.itemViewHolder_accountIndicatorView);
        master.numberTextView = (TextView) (view.findViewById(R.id.itemViewHolder_numberTextView));
        master.dropoffTextView = (TextView) (view.findViewById(R.id.itemViewHolder_dropoffTextView));
        master.dropoffImageView = (ImageView) (view.findViewById(R.id.itemViewHolder_dropoffImageView));
    }
}
