/*
 * Binds the header holder's text view by looking up headerViewHolder_headerTextView. The lookup
 * runs either in a given view or, for an activity, in its window's decor view. It happens only
 * when applyFindViews is called, and a layout lacking that id leaves headerTextView null.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteBookingsListAdapter_HeaderViewHolder_Metacode implements Metacode<FavoriteBookingsListAdapter.HeaderViewHolder>,
        FindViewMetacode<FavoriteBookingsListAdapter.HeaderViewHolder> {

    @Override
    public Class<FavoriteBookingsListAdapter.HeaderViewHolder> getMasterClass() {
        return FavoriteBookingsListAdapter.HeaderViewHolder.class;
    }

    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.HeaderViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.HeaderViewHolder master, View activity) {
        master.headerTextView = ((TextView)(activity.findViewById(R.id.headerViewHolder_headerTextView)));
    }
}
