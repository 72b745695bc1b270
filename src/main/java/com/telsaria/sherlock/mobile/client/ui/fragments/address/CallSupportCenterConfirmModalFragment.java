/*
 * Builds a confirm dialog around the customer service phone number, which is read once from the
 * system settings. The title icon and title are fixed, but the header, message and button texts
 * all come from getPhoneNumber. A missing or blank number turns the dialog into a single-button
 * notice. The positive click then either dials and sets RESULT_OK, or just goes back.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Offers to call the customer service, at the number the system settings give. Calling opens the
 * dialer with that number and returns RESULT_OK.
 */
public class CallSupportCenterConfirmModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Cached number; it stays null while the settings give none.
     */
    private String phoneNumber;

    public static CallSupportCenterConfirmModalFragment newInstance(CustomerType customerType) {
        CallSupportCenterConfirmModalFragment fragment = new CallSupportCenterConfirmModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    /**
     * Runs GetSystemSettingsAction only while the cache is null. Null settings or a null phone
     * leave the cache null, so the action runs again on each later text getter call.
     */
    private String getPhoneNumber() {
        if (phoneNumber == null) {
            SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
            phoneNumber = systemSettings != null ? systemSettings.customerServicePhone : null;
        }
        return phoneNumber;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_call_support_center;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.callSupportCenterFragment_title);
    }

    @Override
    protected CharSequence getHeaderText() {
        return getPhoneNumber();
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(StringUtils.isNotBlank(getPhoneNumber()) ? R.string.callSupportCenterFragment_message
                : R.string.callSupportCenterFragment_noPhoneMessage);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(StringUtils.isNotBlank(getPhoneNumber()) ? R.string.callSupportCenterFragment_callButton
                : R.string.baseConfirmModalFragment_positiveButton);
    }

    /**
     * Returns null instead of the base label when the number is blank, which matches the single OK
     * button of the no-phone notice.
     */
    @Override
    protected String getNegativeButtonText() {
        return StringUtils.isNotBlank(getPhoneNumber()) ? super.getNegativeButtonText() : null;
    }

    @Override
    protected void onPositiveButtonClick() {
        if (StringUtils.isNotBlank(getPhoneNumber())) {
            logger.d("Call click: call support center; back with result - OK");
            AppUtils.call(getActivity(), getPhoneNumber(), false);
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            logger.d("OK click: back");
        }
        // Both branches leave through the activity's back handling; only the calling branch sets a
        // result before it.
        getActivity().onBackPressed();
    }
}
