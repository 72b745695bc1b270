/*
 * Shows a fixed title and icon with either the given message or a default text.
 * availableServiceExist decides the button texts, whether a negative text is given and whether the
 * activity result is set.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

/**
 * Tells that the chosen service cannot take the booking. When another service is available, the
 * user can go and choose it (RESULT_OK); otherwise the message is only acknowledged.
 */
public class ServiceUnavailableMessageModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    @Retain
    protected String message;
    /**
     * Chooses between "select another service" with a negative text, and a single acknowledge
     * button.
     */
    @Retain
    protected boolean availableServiceExist;

    public static ServiceUnavailableMessageModalFragment newInstance(CustomerType customerType, String message,
                                                                     boolean availableServiceExist) {
        ServiceUnavailableMessageModalFragment fragment = new ServiceUnavailableMessageModalFragment();
        fragment.customerType = customerType;
        fragment.message = message;
        fragment.availableServiceExist = availableServiceExist;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_service_unavailable;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.serviceUnavailableFragment_title);
    }

    @Override
    protected CharSequence getMessageText() {
        // A null, empty or blank message falls back to the default text.
        return StringUtils.isNotBlank(message) ? message : getString(R.string.serviceUnavailableFragment_defaultMessage);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(availableServiceExist ? R.string.serviceUnavailableFragment_selectServiceButton
                : R.string.serviceUnavailableFragment_okButton);
    }

    @Override
    protected String getNegativeButtonText() {
        // No negative text is given when there is nothing else to choose.
        return availableServiceExist ? super.getNegativeButtonText() : null;
    }

    @Override
    protected void onPositiveButtonClick() {
        if (availableServiceExist) {
            logger.d("Select another service click: back with result - OK");
            // The result carries no data; RESULT_OK alone tells the caller to go to service
            // selection. The acknowledge path leaves the result unchanged.
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            logger.d("OK click: back");
        }
        getActivity().onBackPressed();
    }
}
