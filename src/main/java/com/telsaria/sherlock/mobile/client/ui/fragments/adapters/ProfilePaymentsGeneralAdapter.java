package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * The payments of a customer with a single card payment type: the saved cards stand under one
 * "cards" title.
 */
public class ProfilePaymentsGeneralAdapter extends ProfilePaymentsBaseAdapter {

    public ProfilePaymentsGeneralAdapter(CustomerType customerType, LinearLayout profilePaymentsLayout,
                                         OnProfilePaymentChangedListener listener) {
        super(customerType, profilePaymentsLayout, listener);
    }

    /**
     * Headers passing isCreditCardHeader all share one localized cards title, whatever their
     * payment type; every other header shows its payment type's name.
     */
    @Override
    protected String getHeaderTitle(ProfilePayment header) {
        if (isCreditCardHeader(header)) {
            return profilePaymentsLayout.getContext().getString(R.string.profilePayments_creditCardsTitle);
        }
        // Any header that is not a card header is titled by its payment type.
        return header.paymentType.name;
    }
}
