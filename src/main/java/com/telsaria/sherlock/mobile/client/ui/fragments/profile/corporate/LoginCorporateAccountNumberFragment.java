/*
 * Corporate login step for an account number, checked in two chained server calls: first the
 * application version, then, only if that is OK, the account credentials built from the entered
 * values. Instances come from a statically injected provider, and onCreate prepares a corporate
 * login field describing an account entry. An outdated application stops the chain and shows an
 * update dialog instead. Task results other than the version check go to the base class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import java.util.ArrayList;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

public class LoginCorporateAccountNumberFragment extends LoginCorporateAuthFieldValueFragment {

    /**
     * Set by the static block below; newInstance depends on it, and calling newInstance
     * initializes the class, so the block has run by then.
     */
    @Inject
    protected static Provider<LoginCorporateAccountNumberFragment> provider;

    @Log("LoginCorporateAccountNumberFragment")
    protected Logger logger;

    /**
     * True only until the first view is created; the instance keeps it false for every later view
     * of the same fragment.
     */
    private boolean startAnimation = true;

    static {
        MetaHelper.injectStatic(LoginCorporateAccountNumberFragment.class);
    }

    public static LoginCorporateAccountNumberFragment newInstance() {
        return provider.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt each time onCreate runs: empty authFieldValues and a login field keyed ACCOUNT
        // with the account hint as its label.
        corporateLoginField = new CorporateLoginField();
        corporateLoginField.authFieldValues = new ArrayList<>();

        corporateLoginField.loginFieldValue = new LoginField();
        corporateLoginField.loginFieldValue.key = LoginFieldType.ACCOUNT;
        corporateLoginField.loginFieldValue.label = getString(R.string.loginCorporateActivity_accountHint);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first view the input fades in from alpha 0, waiting 200 ms and reaching 1 over
        // 300 ms; later views instead set the host's auth-type image, which requires
        // LoginCorporateActivity as the host.
        if (startAnimation) {
            authFieldEditText.setAlpha(0f);
            authFieldEditText.animate().alpha(1f).setStartDelay(200).setDuration(300);
            startAnimation = false;
        } else {
            ((LoginCorporateActivity) getActivity()).setAuthTypeImageResource(R.drawable.ic_profile_corporate);
        }
    }

    @Override
    public void checkAccountCredentials() {
        // After validation, credentials are not sent directly; they are sent only after the
        // version check succeeds.
        if (validateInformation()) {
            loginModel.checkApplicationVersion();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // task 27 runs without the progress indication
        if (taskId == C.tasks.CHECK_ACCOUNT_CREDENTIALS) {
            return;
        }
        // Every other task, including the version check, gets the inherited start handling.
        super.onTaskStarted(taskId);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // 63: check application version task
        if (taskId == C.tasks.CHECK_APPLICATION_VERSION) {
            ApplicationVersionResponse applicationVersionResponse = (ApplicationVersionResponse) result.value;
            // OK chains to the credentials check with values from createAuthFieldValues;
            // APPLICATION_OUTDATED dismisses the progress dialog and shows the update dialog with
            // the server's link; any other status is not acted on in this branch.
            if (applicationVersionResponse.status == ResponseStatus.OK) {
                logger.i("On check application version result: check account credentials");
                loginModel.checkAccountCredentials(createAuthFieldValues());
            } else if (applicationVersionResponse.status == ResponseStatus.APPLICATION_OUTDATED) {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                AppUtils.createApplicationOutdatedDialog(getActivity(), CustomerType.CORPORATE,
                        applicationVersionResponse.applicationLink);
            }
        } else {
            // Results of every other task id, including the credentials check, go to the base
            // class.
            super.onTaskSucceeded(result, taskId);
        }
    }

}
