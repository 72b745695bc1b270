/*
 * Fills the icon and name views of CorporateLoginOptionsAdapter.OptionItemViewHolder by id lookup
 * in a given view, or in the window's decor view through the Activity overload.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CorporateLoginOptionsAdapter_OptionItemViewHolder_Metacode
        implements Metacode<CorporateLoginOptionsAdapter.OptionItemViewHolder>,
        FindViewMetacode<CorporateLoginOptionsAdapter.OptionItemViewHolder> {

    @Override
    public Class<CorporateLoginOptionsAdapter.OptionItemViewHolder> getMasterClass() {
        return CorporateLoginOptionsAdapter.OptionItemViewHolder.class;
    }

    @Override
    public void applyFindViews(CorporateLoginOptionsAdapter.OptionItemViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(CorporateLoginOptionsAdapter.OptionItemViewHolder master, View view) {
        // Only these two fields are bound; a layout lacking either id leaves that field null
        // rather than failing here.
        master.iconImageView = (ImageView) view.findViewById(R.id.optionItem_iconImageView);
        master.nameTextView = (TextView) view.findViewById(R.id.optionItem_nameTextView);
    }
}
