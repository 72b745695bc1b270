/*
 * Fills the three view fields of PhoneCountryCodeAdapter.ItemViewHolder by id lookup, either
 * within a given view or, through the Activity overload, within the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class PhoneCountryCodeAdapter_ItemViewHolder_Metacode
        implements Metacode<PhoneCountryCodeAdapter.ItemViewHolder>,
        FindViewMetacode<PhoneCountryCodeAdapter.ItemViewHolder> {

    @Override
    public Class<PhoneCountryCodeAdapter.ItemViewHolder> getMasterClass() {
        return PhoneCountryCodeAdapter.ItemViewHolder.class;
    }

    @Override
    public void applyFindViews(PhoneCountryCodeAdapter.ItemViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PhoneCountryCodeAdapter.ItemViewHolder master, View view) {
        // Each lookup searches only the given view's subtree; an id not found there leaves the
        // field null, and a view of another type fails the cast with ClassCastException.
        master.countryNameTextView = (TextView) view.findViewById(R.id.phoneCountryCodeItem_countryNameTextView);
        master.countryCodeTextView = (TextView) view.findViewById(R.id.phoneCountryCodeItem_countryCodeTextView);
        master.countryImageView = (ImageView) view.findViewById(R.id.phoneCountryCodeItem_countryImageView);
    }
}
