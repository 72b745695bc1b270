/*
 * Finds the header TextView of ActiveBookingsListAdapter's header holder by its id, either inside
 * a given view or across an activity's whole window.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ActiveBookingsListAdapter_HeaderViewHolder_Metacode implements Metacode<ActiveBookingsListAdapter.HeaderViewHolder>,
        FindViewMetacode<ActiveBookingsListAdapter.HeaderViewHolder> {

    @Override
    public Class<ActiveBookingsListAdapter.HeaderViewHolder> getMasterClass() {
        return ActiveBookingsListAdapter.HeaderViewHolder.class;
    }

    @Override
    public void applyFindViews(ActiveBookingsListAdapter.HeaderViewHolder master, Activity activity) {
        // The decor view is the root of the window, so the search covers every view the activity
        // shows.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ActiveBookingsListAdapter.HeaderViewHolder master, View activity) {
        // findViewById returns null for an absent id, which leaves headerTextView null; the
        // parameter named activity is a View here.
        master.headerTextView = ((TextView)(activity.findViewById(R.id.headerViewHolder_headerTextView)));
    }
}
