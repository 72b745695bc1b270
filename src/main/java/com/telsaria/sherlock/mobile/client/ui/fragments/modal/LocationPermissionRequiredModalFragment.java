/*
 * Fills the BaseConfirmModalFragment hooks with the location icon, texts and allow button, and
 * keeps the default dismiss button. newInstance sets only customerType, which colours the icon and
 * buttons. Dismissing goes back with no result set.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * Explains why the app needs the location; confirming answers RESULT_OK, on which the opener asks
 * for the permission.
 */
public class LocationPermissionRequiredModalFragment extends BaseConfirmModalFragment {

    public static LocationPermissionRequiredModalFragment newInstance(CustomerType customerType) {
        LocationPermissionRequiredModalFragment fragment = new LocationPermissionRequiredModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_location_permission_required_modal;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.locationPermissionRequiredModalFragment_title);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.locationPermissionRequiredModalFragment_message);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.locationPermissionRequiredModalFragment_allowButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Allow location click: back with result - OK");
        // The result is set before going back, so it reaches the opener before the modal leaves or
        // the activity finishes.
        setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }
}
