/*
 * Runs the task callbacks and activity results that the retail login screens share. Starting the
 * retail login task shows a login progress layout. Loading initial settings shows no indicator,
 * and any other task shows a progress dialog. When settings arrive, either a terms-and-conditions
 * screen is started for a result, or acceptPolicyAgreement is called at once; after an OK from
 * that screen the same hook gets the settings back. The requirePolicyAgreement flag is set only by
 * the settings load and read when a login succeeds, so acceptance is recorded only if the settings
 * load happens before the login.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.LoginActivity;

abstract public class BaseLoginIndividualActivity extends LoginActivity {

    /**
     * Filled by the metacode from ChinaAppScope; a successful login removes one key from it.
     */
    protected SharedPreferences prefs;

    protected Class<? extends RecoveryPasswordActivity> recoveryPasswordActivityClass;

    /**
     * Bound by the metacode from the decor view; the login progress layout is shown over it and
     * hidden again.
     */
    protected RelativeLayout parentLayout;

    protected Logger logger;

    /**
     * Set to true only when loaded settings require agreement, and never reset in this class. The
     * retain metacode saves it across recreation.
     */
    protected boolean requirePolicyAgreement;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        // A successful password recovery ends this screen too, passing RESULT_OK on to whoever
        // started the login.
        if ((requestCode == C.requests.RECOVERY_PASSWORD)
                && (resultCode == Activity.RESULT_OK)) {
            logger.i("On recovery password result: back with result - OK");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == C.requests.ACCEPT_TERMS_AND_CONDITIONS
                && resultCode == Activity.RESULT_OK) {
            // The terms screen is given the settings under "INITIAL_SETTINGS" and is expected to
            // return them under the same key. A missing extra reaches the hook as null.
            acceptPolicyAgreement((InitialSettingsDto) data.getSerializableExtra("INITIAL_SETTINGS"));
        } else {
            // Other requests, and results that are not OK, fall through to LoginActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        switch(taskId) {
            case C.tasks.LOGIN_RETAIL:
                showLoginProgress();
                break;
            case C.tasks.LOAD_INITIAL_SETTINGS:
                break;
            default:
                showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        switch (taskId) {
            case C.tasks.LOGIN_RETAIL:
                // The cast relies on the login task always producing a RetailLoginResponse.
                final RetailLoginResponse responseBody = (RetailLoginResponse) actionResult.value;
                if (responseBody.status == ResponseStatus.OK) {
                    // After every successful login, the stored last-update date for retail
                    // favourite addresses is dropped.
                    prefs.edit().remove("RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE").apply();

                    // Agreement is recorded only if an earlier settings load, or restored state,
                    // set the flag.
                    if (requirePolicyAgreement) {
                        loginModel.acceptAgreementPolicy();
                    }

                    // The main activity starts from the callback, so it opens only after the
                    // progress layout has finished hiding.
                    dismissLoginProgress(true, new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    });
                } else {
                    // For a non-OK status the layout hides in its failure form, and the server's
                    // message is shown only after that.
                    dismissLoginProgress(false, new Runnable() {
                        @Override
                        public void run() {
                            showMessageFragment(responseBody.errorMessage);
                        }
                    });
                }
                break;
            case C.tasks.LOAD_INITIAL_SETTINGS:
                dismissProgressDialog();
                final InitialSettingsResponse responseBody1 = (InitialSettingsResponse) actionResult.value;
                if (responseBody1.status == ResponseStatus.OK) {
                    if (responseBody1.initialSettings.requirePolicyAgreement) {
                        // The flag is set before the terms screen opens, so the login that follows
                        // records acceptance. The answer comes back through onActivityResult as
                        // ACCEPT_TERMS_AND_CONDITIONS.
                        requirePolicyAgreement = true;
                        Intent intent = new Intent(this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "TERMS_AND_CONDITIONS_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", responseBody1.initialSettings);
                        startActivityForResult(intent, C.requests.ACCEPT_TERMS_AND_CONDITIONS);
                    } else {
                        acceptPolicyAgreement(responseBody1.initialSettings);
                    }
                } else {
                    // With a failed status only the error is shown; the hook is not called and the
                    // flow stops here.
                    showMessageFragment(responseBody1.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult actionResult, int taskId) {
        switch(taskId) {
            case C.tasks.LOGIN_RETAIL:
                // For a failed login the progress layout hides first, then the connection-problem
                // handling runs. Every other task goes to the parent class.
                dismissLoginProgress(false, new Runnable() {
                    @Override
                    public void run() {
                        onCheckWsConnectionProblem(actionResult);
                    }
                });
                break;
            default:
                super.onTaskFailed(actionResult, taskId);
        }
    }

    @Override
    protected CustomerType getCustomerType() {
        return CustomerType.RETAIL;
    }

    protected void showLoginProgress() {
        UiHelper.showLoginProgressLayout(this, parentLayout, CustomerType.RETAIL);
    }

    protected void dismissLoginProgress(boolean success, Runnable callback) {
        UiHelper.hideLoginProgressLayout(this, parentLayout, CustomerType.RETAIL, success, callback);
    }

    /**
     * Starts the settings request for this phone; the result comes back to onTaskSucceeded under
     * LOAD_INITIAL_SETTINGS.
     */
    public void loadInitialSettings(String phone) {
        loginModel.loadInitialSettings(phone);
    }

    /**
     * Called with the settings either directly or after the terms screen returns OK; the default
     * does nothing.
     */
    protected void acceptPolicyAgreement(InitialSettingsDto initialSettings) {
        // Hook for subclasses
    }
}
