/*
 * Fills the BaseConfirmModalFragment hooks for the denied-contacts case and turns its confirm
 * button into a trip to the system app settings. The settingsOpened flag links the two halves:
 * onPositiveButtonClick sets it before leaving the app, and the next onResume reacts to it.
 * Dismissing sets RESULT_CANCELED before the default back step.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.jeta.log.Log;

/**
 * Tells the user that reading the contacts was denied for good and offers the app's system
 * settings, where it can be allowed again. Coming back from the settings answers RESULT_OK, so the
 * opener checks the permission once more.
 */
public class NoPermissionsModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    /**
     * True only between opening the settings and the next onResume.
     */
    private boolean settingsOpened;

    public static NoPermissionsModalFragment newInstance(CustomerType customerType) {
        NoPermissionsModalFragment fragment = new NoPermissionsModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settingsOpened) {
            // Cleared first, so any later resume does not send the result or go back a second
            // time.
            settingsOpened = false;
            logger.d("Back from app settings: back with result - OK");
            setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        }
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_no_permissions_modal;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.noPermissionsModalFragment_title);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.noPermissionsModalFragment_message);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.noPermissionsModalFragment_settingsButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Open app settings");
        // Set before opening the settings, so the flag is already true when the app resumes.
        settingsOpened = true;
        AppUtils.openAndroidAppSettingsScreen(getActivity());
    }

    @Override
    protected void onNegativeButtonClick() {
        // The result is set before the default back step, so the opener sees the cancel before the
        // modal leaves.
        setResult(Activity.RESULT_CANCELED);
        super.onNegativeButtonClick();
    }
}
