/*
 * Asks for a new password for the phone given in the launching intent, then logs in with whatever
 * the customer types. On first creation the recovery request is sent, and each result arrives in
 * onTaskSucceeded under its task id. A successful recovery shows the phone returned by the server,
 * starts a 60-second countdown before resending is allowed, and opens the keyboard. A successful
 * resend restarts the countdown, and every other task, such as the login, is passed to the base
 * class. loginModel, continueButton, delegator and requirePolicyAgreement come from
 * BaseLoginIndividualActivity.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.individual;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.ui.views.PasswordView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * Sends a new password to the phone of the launching intent and logs in with it once typed. The
 * password can be sent again after a wait. A registration passes its initial settings along, so
 * a policy agreement it required is confirmed after the login.
 */
@Producer(scope = ClientAppScope.class)
public class RecoveryPasswordActivity extends BaseLoginIndividualActivity {

    /**
     * The wait before a resend is allowed, in milliseconds, so 60 seconds.
     */
    private static final long RESEND_DELAY = 60000;

    @Log
    protected Logger logger;

    @FindView
    protected ImageView centerImageView;
    @FindView
    protected ImageView circleImageView;
    @FindView
    protected TextView phoneTextView;
    @FindView
    protected PasswordView passwordView;
    @FindView
    protected TextView resendTextView;
    @FindView
    protected TextView resendAfterSecondsTextView;

    private CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitialSettingsDto initialSettings = (InitialSettingsDto) getIntent().getSerializableExtra("INITIAL_SETTINGS");
        // The flag is only ever raised here, never cleared. Without the extra, the base class
        // value stands.
        if (initialSettings != null && initialSettings.requirePolicyAgreement) {
            requirePolicyAgreement = true;
        }
        // The recovery request is sent only on first creation. On restore the countdown starts
        // again from the full 60 seconds, because the time remaining is not saved.
        if (savedInstanceState == null) {
            logger.i("Recovery password");
            loginModel.recoveryPassword(getPhone());
        } else {
            startResendTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks cannot touch views after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__recovery_password);
        super.initViews();

        centerImageView.setImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_individual_account_login_password));
        circleImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(CustomerType.RETAIL));
        phoneTextView.setText(getPhone());
        passwordView.setCustomerType(CustomerType.RETAIL);
        passwordView.getPasswordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same login as the continue button, and
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                    return true;
                }
                return false;
            }
        });

        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Continue button click: login");
                login();
            }
        });

        resendTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(CustomerType.RETAIL));
        resendTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Resend click: resend password");
                loginModel.resendPassword(getPhone());
            }
        });
        // Both resend views stay hidden until the recovery succeeds or the activity is restored,
        // and at that point startResendTimer shows the countdown.
        resendTextView.setVisibility(View.GONE);
        resendAfterSecondsTextView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    private String getPhone() {
        return getIntent().getStringExtra("INDIVIDUAL_LOGIN_PHONE");
    }

    protected void login() {
        // The keyboard is hidden before validating, so the error animation can be seen.
        delegator.hideKeyboard(passwordView.getPasswordEditText());
        String password = passwordView.getPassword();
        // A blank password shakes the field and marks it in error, and no request is sent.
        if (StringUtils.isBlank(password)) {
            UiHelper.startErrorEditTextAnimation(passwordView, passwordView.getPasswordEditText());
            passwordView.getPasswordEditText().setError(true, false);
            return;
        }
        // The login uses the phone from the intent, even when the text view is showing the phone
        // returned by the server.
        loginModel.loginRetail(password, getPhone());
    }

    private void startResendTimer() {
        // Any earlier timer is cancelled first, so two timers cannot write to the countdown text
        // at the same time.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTextView.setVisibility(View.GONE);
        resendAfterSecondsTextView.setVisibility(View.VISIBLE);
        // Ticks once a second until RESEND_DELAY has passed.
        resendTimer = new CountDownTimer(RESEND_DELAY, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are truncated to whole seconds, so 45300 ms shows as
                // 45.
                resendAfterSecondsTextView.setText(getString(R.string.recoveryPasswordActivity_resendAfterSeconds,
                        (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Cleared once the countdown ends, so a later restart or onDestroy finds no
                // running timer.
                resendTimer = null;
                resendAfterSecondsTextView.setVisibility(View.GONE);
                resendTextView.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        switch (taskId) {
            case C.tasks.RECOVERY_PASSWORD: { // recovery password
                dismissProgressDialog();
                PhoneResponse response = (PhoneResponse) actionResult.value;
                // The displayed phone is replaced only when the server returns a non-blank one. A
                // non-OK status shows the server's error message and leaves the resend views
                // hidden.
                if (response.status == ResponseStatus.OK) {
                    if (StringUtils.isNotBlank(response.phone)) {
                        phoneTextView.setText(response.phone);
                    }
                    startResendTimer();
                    UiHelper.showKeyboard(passwordView.getPasswordEditText());
                } else {
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.RESEND_PASSWORD: { // resend password
                dismissProgressDialog();
                BaseResponse response = (BaseResponse) actionResult.value;
                // A successful resend restarts the full countdown, while a failure leaves the
                // resend link visible.
                if (response.status == ResponseStatus.OK) {
                    startResendTimer();
                } else {
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            default:
                // Task ids not handled here, including the login, go to the base class.
                super.onTaskSucceeded(actionResult, taskId);
                break;
        }
    }
}
