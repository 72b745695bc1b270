/*
 * Looks up the passenger row's three TextViews by id and stores them in the holder's fields.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds one passenger row's views.
 */
public class PassengerAdapter_ViewHolder_Metacode implements Metacode<PassengerAdapter.ViewHolder>, FindViewMetacode<PassengerAdapter.ViewHolder> {

    @Override
    public Class<PassengerAdapter.ViewHolder> getMasterClass() {
        return PassengerAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(PassengerAdapter.ViewHolder master, Activity activity) {
        // The Activity variant searches the whole window by starting from its decor view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PassengerAdapter.ViewHolder master, View view) {
        // findViewById returns null for an id that is not in the layout, so each id must exist in
        // the row layout.
        master.nameTextView = (TextView) view.findViewById(R.id.passengerItem_nameTextView);
        master.phoneTextView = (TextView) view.findViewById(R.id.passengerItem_phoneTextView);
        master.emailTextView = (TextView) view.findViewById(R.id.passengerItem_emailTextView);
    }
}
