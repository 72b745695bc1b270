/*
 * Shows the updated-terms text with links to the privacy policy and the terms, plus an agree
 * switch that enables the confirm button. Confirming asks LoginModel to accept the agreement. The
 * fragment observes the model and acts by task id: it shows progress on start, finishes the
 * activity on an OK response, and otherwise passes the error message or the failed result to the
 * host's ActivityDialogProvider. The observer is added in onCreate and removed in onDestroy, and
 * the model is released only when the activity itself is finishing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

/**
 * Tells a signed-in customer that the terms or the privacy policy changed. The user can only go on
 * by agreeing, which is recorded on the server before the modal closes; the action activity
 * ignores back for it.
 */
public class ApplicationTermsUpdatedModalFragment extends ChinaFragment implements ActiveModel.Observer {

    /**
     * Only model callbacks carrying this id are handled. Any other task id reaching this observer
     * is ignored.
     */
    private static final int ACCEPT_AGREEMENT_POLICY_TASK = 113;

    @FindView
    protected CustomFontTextView subHeaderTextView;
    @FindView
    protected CustomFontTextView messageTextView;
    @FindView
    protected SwitchCompat agreeSwitcher;
    @FindView
    protected BottomButton positiveButton;

    /**
     * Source of the policy and terms links in the message. Retained because it is passed only
     * through newInstance.
     */
    @Retain
    protected InitialSettingsDto initialSettings;

    /**
     * Each fragment instance creates its own model, so a recreated fragment starts with a new one.
     */
    protected LoginModel loginModel = new LoginModel();

    public static ApplicationTermsUpdatedModalFragment newInstance(InitialSettingsDto initialSettings) {
        ApplicationTermsUpdatedModalFragment fragment = new ApplicationTermsUpdatedModalFragment();
        fragment.initialSettings = initialSettings;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterObserver in onDestroy, so callbacks are received for the whole
        // fragment lifetime.
        loginModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_application_terms_updated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subHeaderTextView.setText(R.string.applicationTermsUpdatedModalFragment_subHeader);
        // AppUtils builds HTML from the settings and the three strings. fromHtml turns it into
        // styled text, and LinkMovementMethod makes its links tappable.
        messageTextView.setText(Html.fromHtml(AppUtils.createPrivacyPolicyLink(initialSettings,
                getString(R.string.applicationTermsUpdatedModalFragment_message),
                getString(R.string.termsAndConditionsModalFragment_privacyPolicy),
                getString(R.string.termsAndConditionsModalFragment_termsAndConditions))));
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The button always uses the retail theme here.
        positiveButton.setCustomerType(CustomerType.RETAIL);
        // Starts disabled unless the switch is already checked, e.g. after state restore. The
        // listener below keeps the two in step.
        positiveButton.setEnabled(agreeSwitcher.isChecked());
        agreeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                positiveButton.setEnabled(isChecked);
            }
        });
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The switch is checked again so a click cannot send the acceptance while the
                // switch is off.
                if (agreeSwitcher.isChecked()) {
                    loginModel.acceptAgreementPolicy();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        loginModel.unregisterObserver(this);
        // Releases the model only when the activity is leaving, not when it is recreated for a
        // configuration change.
        if (getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == ACCEPT_AGREEMENT_POLICY_TASK) {
            positiveButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // result.value is cast to PolicyAgreementResponse. Only status OK closes the modal. Any
        // other status leaves it open and shows the server's errorMessage through the host
        // activity, which must implement ActivityDialogProvider for the cast to succeed.
        if (taskId == ACCEPT_AGREEMENT_POLICY_TASK) {
            positiveButton.stopProgress();
            PolicyAgreementResponse response = (PolicyAgreementResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                getActivity().finish();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == ACCEPT_AGREEMENT_POLICY_TASK) {
            // Leaving progress re-enables another try. The host activity decides how to report the
            // failed result.
            positiveButton.stopProgress();
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        }
    }
}
