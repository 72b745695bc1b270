/*
 * A BaseConfirmModalFragment subclass. The getters give the icon, title, confirm text and a
 * message chosen by customerType. Only the positive button is handled here: it sets RESULT_OK with
 * no data and closes through onBackPressed. Cancelling is left to the base class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.app.Activity;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;

import org.brooth.jeta.log.Log;

/**
 * Asks whether to log out of the account of the customer type. Confirming returns RESULT_OK to
 * the account screen, which logs out.
 */
public class LogoutAccountConfirmModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    public static LogoutAccountConfirmModalFragment newInstance(CustomerType customerType) {
        LogoutAccountConfirmModalFragment fragment = new LogoutAccountConfirmModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_logout_account;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.logoutAccountConfirmModalFragment_title);
    }

    @Override
    protected CharSequence getMessageText() {
        // Only RETAIL gets the individual message. Every other value, including null, gets the
        // corporate one.
        return getString(customerType == CustomerType.RETAIL
                ? R.string.logoutAccountConfirmModalFragment_individualMessage
                : R.string.logoutAccountConfirmModalFragment_corporateMessage);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.logoutAccountConfirmModalFragment_logoutButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Logout confirmed: back with result - OK");
        // No Intent is attached, so the caller can rely only on the result code.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }
}
