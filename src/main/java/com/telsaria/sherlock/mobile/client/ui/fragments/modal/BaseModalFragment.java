package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;

/**
 * Base of the full-screen modals shown in the action activity; keeps the customer type whose
 * colours the modal uses across recreation.
 */
public abstract class BaseModalFragment extends ChinaFragment {

    /**
     * Saved and restored through BaseModalFragment_Metacode, so the colours survive recreation.
     */
    @Retain
    protected CustomerType customerType;

    public CustomerType getCustomerType() {
        return customerType;
    }

    /**
     * Only activities that implement ActivityDialogProvider handle the problem. With any other
     * activity it is ignored.
     */
    protected void onCheckWsConnectionProblem(RestActionResult result) {
        if (getActivity() instanceof ActivityDialogProvider) {
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        }
    }
}
