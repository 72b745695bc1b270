package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * Tells the user that a permission the app needs was denied for good and can only be given in the
 * system settings; confirming answers RESULT_OK, on which the opener shows those settings.
 */
public class AppSettingsTransferFragment extends BaseConfirmModalFragment {

    /**
     * The customer type is set on the instance, not in the arguments.
     */
    public static AppSettingsTransferFragment newInstance(CustomerType customerType) {
        AppSettingsTransferFragment fragment = new AppSettingsTransferFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_app_settings_transfer_modal;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.appSettingsTransferFragment_title);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.appSettingsTransferFragment_message);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.appSettingsTransferFragment_settingsButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Go to app settings click: back with result - OK");
        // The result is set before going back so that the opener receives RESULT_OK (-1) when this
        // screen closes.
        setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }
}
