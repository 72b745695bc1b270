/*
 * Fills the BaseConfirmModalFragment hooks for the offer dialog: a fixed icon, title, message and
 * confirm label, plus a header that shows the offered price. The prices, the showPrice flag and
 * the base class's customerType are all set in newInstance. The price fields are marked @Retain.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

/**
 * Asks whether the booking may go to a partner driver at the offered price. Accepting returns
 * RESULT_OK; declining only closes the question.
 */
public class ConfirmBookingOfferModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    @Retain
    protected Price price;
    @Retain
    protected Price extPrice;
    @Retain
    protected boolean showPrice;

    public static ConfirmBookingOfferModalFragment newInstance(CustomerType customerType, Price price, Price extPrice,
                                                               boolean showPrice) {
        // Values go into fields, not arguments, so the fragment must be created through this
        // factory for them to be set.
        ConfirmBookingOfferModalFragment fragment = new ConfirmBookingOfferModalFragment();
        fragment.customerType = customerType;
        fragment.price = price;
        fragment.extPrice = extPrice;
        fragment.showPrice = showPrice;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_confirm_booking_offer;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.confirmBookingOfferFragment_title);
    }

    @Override
    protected CharSequence getHeaderText() {
        // The header is left out (null) when prices are hidden, the price is null or it has no
        // gross value.
        if (!showPrice || price == null || price.gross == null) {
            return null;
        }
        // With both gross values present, the two-value format receives the price first and the
        // extra price second; otherwise only the price is formatted.
        if (extPrice != null && extPrice.gross != null) {
            return getString(R.string.confirmBookingOfferFragment_priceWithExtPriceFormat,
                    price.gross.formattedValue, extPrice.gross.formattedValue);
        }
        return getString(R.string.confirmBookingOfferFragment_priceFormat, price.gross.formattedValue);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.confirmBookingOfferFragment_message);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.confirmBookingOfferFragment_confirmButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Confirm offer: back with result - OK");
        // The result is set before onBackPressed, so RESULT_OK is already in place if the back
        // press closes the activity.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }
}
