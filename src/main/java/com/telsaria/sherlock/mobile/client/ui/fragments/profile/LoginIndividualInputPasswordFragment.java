/*
 * A retained fragment that owns and observes its own LoginModel. onCreate registers the observer;
 * onDestroy unregisters it and releases the model only when the activity is finishing. Pressing
 * Done calls checkRetailCredentials, which either rejects a blank password locally or starts the
 * model's task. The ActiveModel.Observer callbacks then drive the host's progress dialog and, on
 * an OK status, call LoginIndividualActivity.login with the phone and the typed password. The host
 * must be a LoginIndividualActivity that also implements ActivityDialogProvider, as the casts
 * require.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Second login step for retail customers: takes the password of the phone entered before, checks
 * the credentials and then lets the activity log in. A forgotten password is recovered by a code
 * sent to the phone.
 */
public class LoginIndividualInputPasswordFragment extends ChinaFragment implements ActiveModel.Observer {

    public static LoginIndividualInputPasswordFragment newInstance(String phoneNumber) {
        LoginIndividualInputPasswordFragment fragment = new LoginIndividualInputPasswordFragment();
        // Stored in a field rather than in fragment arguments.
        fragment.phoneNumber = phoneNumber;
        return fragment;
    }

    @Log
    protected Logger logger;

    @FindView
    protected CustomFontEditText passwordEditText;
    @FindView
    protected TextView forgotPasswordTextView;

    @Retain
    protected String phoneNumber;

    /**
     * Injected rather than named directly, so any subclass of RecoveryPasswordActivity can be
     * started.
     */
    @Inject
    protected Class<? extends RecoveryPasswordActivity> recoveryPasswordActivityClass;

    /**
     * One model per fragment instance. Because the instance is retained, the model survives
     * activity recreation along with it.
     */
    protected LoginModel loginModel = new LoginModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a retained instance, onCreate and onDestroy run once for the fragment's life rather
        // than on every configuration change, so the observer is registered only once.
        setRetainInstance(true);
        loginModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__login_individual_input_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordEditText.setCustomerType(CustomerType.RETAIL);
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME Done action starts the check and is consumed. Other actions return
                // false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkRetailCredentials();
                    return true;
                }
                return false;
            }
        });
        forgotPasswordTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Forgot password click: open recovery password screen");
                startRecoveryPasswordActivity();
            }
        });

        LoginIndividualActivity activity = (LoginIndividualActivity) getActivity();
        // The cast comes before the check; a null activity casts without error and simply skips
        // the header update.
        if (activity != null) {
            // The phone number is formatted into the sub-header string resource.
            activity.setSubHeaderText(getString(R.string.loginIndividualActivity_enterPassword_subHeader, phoneNumber));
            activity.setAuthTypeImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_individual_account_login_password), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the field and opens the keyboard 100 ms after resuming, posted on the view
        // itself.
        passwordEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordEditText.requestFocus();
                UiHelper.showKeyboard(passwordEditText);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        loginModel.unregisterObserver(this);
        // On a configuration change the retained model is kept. Only when the activity is
        // finishing is it released.
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    public void checkRetailCredentials() {
        String password = passwordEditText.getText().toString();
        // A whitespace-only password is rejected without any request. Otherwise the password is
        // sent exactly as typed, without trimming.
        if (StringUtils.isBlank(password)) {
            startInvalidPasswordAnimation();
            return;
        }
        // Starts the model's asynchronous check. Its outcome comes back through the observer
        // callbacks below.
        loginModel.checkRetailCredentials(phoneNumber, password);
    }

    public void startInvalidPasswordAnimation() {
        UiHelper.startErrorEditTextAnimation(passwordEditText, passwordEditText);
        // The second flag is true whenever the field holds any text. An empty field gives false,
        // while "   " gives true, because isNotEmpty does not trim.
        passwordEditText.setError(true, StringUtils.isNotEmpty(passwordEditText.getText().toString()));
    }

    private void startRecoveryPasswordActivity() {
        UiHelper.hideKeyboard(passwordEditText);
        Intent intent = new Intent(getActivity(), recoveryPasswordActivityClass);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        intent.putExtra("INDIVIDUAL_LOGIN_PHONE", phoneNumber);
        // Passes on INITIAL_SETTINGS from the activity's own launch intent, or null if that intent
        // had none.
        intent.putExtra("INITIAL_SETTINGS", getActivity().getIntent().getSerializableExtra("INITIAL_SETTINGS"));
        // Started from the activity, which finishes the login on an OK result with code 39.
        getActivity().startActivityForResult(intent, C.requests.RECOVERY_PASSWORD);
        // Called right after the start call, where the activity transition is applied.
        ActivityAnimationUtils.startActivityInLeft(getActivity());
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the credentials task opens the progress dialog; other task ids are ignored here.
        if (taskId == C.tasks.CHECK_RETAIL_CREDENTIALS) {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
        if (taskId == C.tasks.CHECK_RETAIL_CREDENTIALS) { // check retail credentials
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            // The task value is cast to BaseResponse, and its status selects one of three
            // branches.
            BaseResponse response = (BaseResponse) restActionResult.value;
            // The password is read from the field again at this point, so login receives whatever
            // the field holds when the response arrives.
            if (response.status == ResponseStatus.OK) {
                logger.i("On check retail credentials result: login");
                UiHelper.hideKeyboard(passwordEditText);
                ((LoginIndividualActivity) getActivity()).login(phoneNumber, passwordEditText.getText().toString());
            } else if (response.status == ResponseStatus.INVALID_PASSWORD) {
                // INVALID_PASSWORD reuses the local error animation. Any other status shows the
                // server's errorMessage.
                startInvalidPasswordAnimation();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult restActionResult, int taskId) {
        // Unlike the other callbacks, this one runs for any taskId. It hides the keyboard,
        // dismisses the dialog and passes the result to the host's connection check.
        UiHelper.hideKeyboard(passwordEditText);
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(restActionResult);
    }
}
