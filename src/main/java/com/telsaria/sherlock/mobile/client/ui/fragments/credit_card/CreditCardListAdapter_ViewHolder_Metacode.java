/*
 * Assigns each @FindView field of CreditCardListAdapter.ViewHolder by looking up its
 * creditCardItem view id, either inside a given container view or across an activity's whole
 * window.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.credit_card;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the views of a CreditCardListAdapter row holder by id.
 */
public class CreditCardListAdapter_ViewHolder_Metacode implements Metacode<CreditCardListAdapter.ViewHolder>, FindViewMetacode<CreditCardListAdapter.ViewHolder> {
    @Override
    public Class<CreditCardListAdapter.ViewHolder> getMasterClass() {
        return CreditCardListAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(CreditCardListAdapter.ViewHolder master, Activity activity) {
        // The activity form searches the whole window by passing its decor view as the container.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(CreditCardListAdapter.ViewHolder master, View container) {
        // findViewById returns null for an id that is not in the container, which would leave that
        // field null until the adapter touches it while binding.
        master.typeImageView = (ImageView) container.findViewById(R.id.creditCardItem_typeImageView);
        master.numberTextView = (TextView) container.findViewById(R.id.creditCardItem_numberTextView);
        master.expiryDateTextView = (TextView) container.findViewById(R.id.creditCardItem_expiryDateTextView);
        master.divider = container.findViewById(R.id.creditCardItem_divider);
    }
}
