/*
 * Binds the title, subtitle, discount value and icon views of one
 * DiscountAdapter.DiscountItemViewHolder row by resource ID. The Activity overload delegates to
 * the View overload with the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class DiscountAdapter_DiscountItemViewHolder_Metacode
    implements Metacode<DiscountAdapter.DiscountItemViewHolder>, FindViewMetacode<DiscountAdapter.DiscountItemViewHolder>
{
    @Override
    public Class<DiscountAdapter.DiscountItemViewHolder> getMasterClass() {
        return DiscountAdapter.DiscountItemViewHolder.class;
    }

    @Override
    public void applyFindViews(DiscountAdapter.DiscountItemViewHolder master, Activity source) {
        // Uses the whole window as the search root instead of a single item view.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(DiscountAdapter.DiscountItemViewHolder master, View source) {
        // Each lookup is cast to the field's declared widget type; any ID not found under source
        // leaves its field null.
        master.subTitleTextView = (TextView)source.findViewById(R.id.discountItemViewHolder_subTitleTextView);
        master.discountValueTextView = (TextView)source.findViewById(R.id.discountItemViewHolder_discountValueTextView);
        master.iconImageView = (ImageView)source.findViewById(R.id.discountItemViewHolder_iconImageView);
        master.titleTextView = (TextView)source.findViewById(R.id.discountItemViewHolder_titleTextView);
    }

}
