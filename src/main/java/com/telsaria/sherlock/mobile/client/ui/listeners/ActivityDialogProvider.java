package com.telsaria.sherlock.mobile.client.ui.listeners;

import com.telsaria.china.actions.rest.RestActionResult;

/**
 * What an activity offers its fragments for showing progress and messages.
 */
public interface ActivityDialogProvider {

    void showProgressDialog();

    void dismissProgressDialog();

    /**
     * Takes a string resource id; the overload below takes ready text.
     */
    void showMessageFragment(int messageResId);

    void showMessageFragment(String message);

    void onCheckWsConnectionProblem(RestActionResult restActionResult);
}
