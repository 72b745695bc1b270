/*
 * Generated view binding for the favourite-address ItemViewHolder. It looks up each TextView by
 * its resource id and stores it in the holder's package-private fields, so the adapter can bind
 * text without calling findViewById itself.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteAddressesListAdapter_ItemViewHolder_Metacode implements Metacode<FavoriteAddressesListAdapter.ItemViewHolder>,
        FindViewMetacode<FavoriteAddressesListAdapter.ItemViewHolder> {

    @Override
    public Class<FavoriteAddressesListAdapter.ItemViewHolder> getMasterClass() {
        return FavoriteAddressesListAdapter.ItemViewHolder.class;
    }

    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.ItemViewHolder master, Activity activity) {
        // The Activity overload delegates to the View overload, searching the window's decor view,
        // which holds the whole window hierarchy.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.ItemViewHolder master, View activity) {
        // If an id is absent under the given view, findViewById returns null and the field stays
        // null. A view of another type would fail the cast with ClassCastException.
        master.noteTextView = ((TextView)(activity.findViewById(R.id.itemViewHolder_noteTextView)));
        master.favoriteAddress = ((TextView)(activity.findViewById(R.id.itemViewHolder_favoriteAddress)));
        master.favoriteName = ((TextView)(activity.findViewById(R.id.itemViewHolder_favoriteName)));
    }
}
