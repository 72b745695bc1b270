/*
 * Fills the four view fields of PayPalAccountAdapter.ViewHolder by resource id. It can search a
 * given container view or an activity's window decor view, and getMasterClass names the holder
 * class it serves.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.paypal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the views of a PayPalAccountAdapter row holder by id.
 */
public class PayPalAccountAdapter_ViewHolder_Metacode implements Metacode<PayPalAccountAdapter.ViewHolder>, FindViewMetacode<PayPalAccountAdapter.ViewHolder> {
    @Override
    public Class<PayPalAccountAdapter.ViewHolder> getMasterClass() {
        return PayPalAccountAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(PayPalAccountAdapter.ViewHolder master, Activity activity) {
        // Searches the whole window's decor view, so the ids are looked up across the activity's
        // entire layout rather than within one row.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PayPalAccountAdapter.ViewHolder master, View container) {
        master.iconImageView = (ImageView) container.findViewById(R.id.payPalAccountItem_iconImageView);
        master.emailTextView = (TextView) container.findViewById(R.id.payPalAccountItem_emailTextView);
        master.nameTextView = (TextView) container.findViewById(R.id.payPalAccountItem_nameTextView);
        // The divider is kept as a plain View with no cast. findViewById yields null for any id
        // the container lacks.
        master.divider = container.findViewById(R.id.payPalAccountItem_divider);
    }
}
