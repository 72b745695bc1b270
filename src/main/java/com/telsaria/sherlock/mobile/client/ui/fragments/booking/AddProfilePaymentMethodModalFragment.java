/*
 * Builds a two-entry menu in which each entry closes the activity with its own result code, one
 * for a credit card and one for a PayPal account. Both entries use the same icon tint, picked from
 * the customer type.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseMenuModalFragment;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

/**
 * Asks what kind of payment method to add to the profile: a credit card (result "add credit
 * card") or a PayPal account (result "add PayPal account").
 */
public class AddProfilePaymentMethodModalFragment extends BaseMenuModalFragment {

    @Log
    protected Logger logger;

    /**
     * Kept across recreation so the icon tint is still chosen correctly after a restore.
     */
    @Retain
    protected CustomerType customerType;

    public static AddProfilePaymentMethodModalFragment newInstance(CustomerType customerType) {
        AddProfilePaymentMethodModalFragment fragment = new AddProfilePaymentMethodModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    protected void addMenuItems(LinearLayout rootView) {
        // RETAIL gets the individual colour; every other type, null included, gets the corporate
        // one.
        int iconColorResId = customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color;
        addMenuItem(rootView, R.string.addProfilePaymentMethodFragment_creditCard, R.drawable.ic_payment_credit_card,
                iconColorResId, new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        logger.d("Credit card click: back with result - add credit card");
                        // The caller tells the two choices apart only by this result code.
                        getActivity().setResult(C.results.ADD_CREDIT_CARD);
                        getActivity().finish();
                    }
                });
        addMenuItem(rootView, R.string.addProfilePaymentMethodFragment_payPal, R.drawable.ic_paypal,
                iconColorResId, new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        logger.d("PayPal click: back with result - add PayPal account");
                        getActivity().setResult(C.results.ADD_PAYPAL_ACCOUNT);
                        getActivity().finish();
                    }
                });
    }
}
