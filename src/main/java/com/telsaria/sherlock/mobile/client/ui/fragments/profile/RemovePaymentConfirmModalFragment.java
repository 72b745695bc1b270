/*
 * A confirmation dialog built on BaseConfirmModalFragment: the overrides supply the icon, title,
 * message and button text from resources, and the positive click ends the choice through the host
 * activity's result.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;

import org.brooth.jeta.log.Log;

/**
 * Asks whether to remove a stored payment method. Confirming hands the payment method the screen
 * was opened with back under PAYMENT_METHOD, with RESULT_OK.
 */
public class RemovePaymentConfirmModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    /**
     * Sets the inherited customerType field directly on the new instance rather than through an
     * arguments bundle.
     */
    public static RemovePaymentConfirmModalFragment newInstance(CustomerType customerType) {
        RemovePaymentConfirmModalFragment fragment = new RemovePaymentConfirmModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_remove_payment_method;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.removePaymentConfirmModalFragment_title);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.removePaymentConfirmModalFragment_message);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.removePaymentConfirmModalFragment_removeButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Remove payment confirmed: back with result - OK");
        Intent data = new Intent();
        // Copies the value from the activity's own starting intent; if that intent has no
        // PAYMENT_METHOD, null is put back.
        data.putExtra("PAYMENT_METHOD", getActivity().getIntent().getSerializableExtra("PAYMENT_METHOD"));
        getActivity().setResult(Activity.RESULT_OK, data);
        // The result is set before going back, because a result set after the activity has
        // finished would not reach the caller.
        getActivity().onBackPressed();
    }
}
