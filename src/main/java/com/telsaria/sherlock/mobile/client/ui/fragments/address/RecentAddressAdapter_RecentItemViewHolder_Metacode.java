/*
 * Fills a RecentItemViewHolder's checkbox and note fields by id lookup, either in a row view or in
 * an activity's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CircleCheckBox;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class RecentAddressAdapter_RecentItemViewHolder_Metacode
    implements Metacode<RecentAddressAdapter.RecentItemViewHolder>,
               FindViewMetacode<RecentAddressAdapter.RecentItemViewHolder> {

    @Override
    public Class<RecentAddressAdapter.RecentItemViewHolder> getMasterClass() {
        // Names the holder class this binder serves.
        return RecentAddressAdapter.RecentItemViewHolder.class;
    }

    @Override
    public void applyFindViews(RecentAddressAdapter.RecentItemViewHolder master, Activity source) {
        // The activity overload delegates to the window's decor view.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RecentAddressAdapter.RecentItemViewHolder master, View source) {
        // Only the two fields added by this holder are bound here; a missing id leaves the field
        // null, and a view of another type fails the cast.
        master.favouriteCheckBox = (CircleCheckBox) source.findViewById(R.id.addressItem_favouriteCheckBox);
        master.noteTextView = (CustomFontTextView) source.findViewById(R.id.addressItem_noteTextView);
    }

}
