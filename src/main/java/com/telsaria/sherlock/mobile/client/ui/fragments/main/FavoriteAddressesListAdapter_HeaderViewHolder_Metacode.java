/*
 * Binds headerTextView of FavoriteAddressesListAdapter's header holder, found by its id either in
 * a view or in an activity's window.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteAddressesListAdapter_HeaderViewHolder_Metacode implements Metacode<FavoriteAddressesListAdapter.HeaderViewHolder>,
        FindViewMetacode<FavoriteAddressesListAdapter.HeaderViewHolder> {

    @Override
    public Class<FavoriteAddressesListAdapter.HeaderViewHolder> getMasterClass() {
        return FavoriteAddressesListAdapter.HeaderViewHolder.class;
    }

    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.HeaderViewHolder master, Activity activity) {
        // Delegates with the decor view, the root of the activity's window, so any view in that
        // window can be found.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.HeaderViewHolder master, View activity) {
        // The result is cast to TextView; an id that is not found leaves the field null.
        master.headerTextView = ((TextView)(activity.findViewById(R.id.headerViewHolder_headerTextView)));
    }
}
