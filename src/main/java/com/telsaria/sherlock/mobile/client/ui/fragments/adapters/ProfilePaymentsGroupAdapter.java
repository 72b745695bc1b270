package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * The payments of a customer with several card payment types: each type heads its own group of
 * the saved cards, named after the type, and a card is picked together with the type it is paid
 * under.
 */
public class ProfilePaymentsGroupAdapter extends ProfilePaymentsBaseAdapter {

    public ProfilePaymentsGroupAdapter(CustomerType customerType, LinearLayout profilePaymentsLayout,
                                       OnProfilePaymentChangedListener listener) {
        super(customerType, profilePaymentsLayout, listener);
    }

    /**
     * Every header, card types included, is titled by its own payment type's name, so that several
     * card types stay apart.
     */
    @Override
    protected String getHeaderTitle(ProfilePayment header) {
        return header.paymentType.name;
    }
}
