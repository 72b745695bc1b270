/*
 * Looks up the note view of a favourite address row, either within a given row view or across a
 * whole activity window.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the note view of a favourite address row; its other views are bound for the address row.
 */
public class SelectFavoriteAddressAdapter_FavouriteAddressItemViewHolder_Metacode implements Metacode<SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder>, FindViewMetacode<SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder> {

    @Override
    public Class<SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder> getMasterClass() {
        return SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder.class;
    }

    @Override
    public void applyFindViews(SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder master, Activity activity) {
        // The activity variant searches the window's decor view, so it finds a matching id
        // anywhere in the window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder master, View view) {
        // When the view has no such id, findViewById returns null and the field becomes null; the
        // cast does not fail on null.
        master.noteTextView = (CustomFontTextView) view.findViewById(R.id.addressItem_noteTextView);
    }
}
