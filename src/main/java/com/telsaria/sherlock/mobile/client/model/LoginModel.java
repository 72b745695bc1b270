/*
 * Every method builds one login, registration, settings or policy action from its arguments, wraps
 * it in an ActiveModelTask with a readable name and a C.tasks id, and passes it to execute
 * inherited from ActiveModel. The class keeps no state, so the screens can call the methods in
 * whatever order their flow needs. Each method uses a different C.tasks id.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.login.CheckAccountCredentialsAction;
import com.telsaria.sherlock.mobile.client.actions.login.CheckApplicationVersionAction;
import com.telsaria.sherlock.mobile.client.actions.login.CheckRetailCredentialsAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.login.LogoutAction;
import com.telsaria.sherlock.mobile.client.actions.login.SetPushNotificationTokenAction;
import com.telsaria.sherlock.mobile.client.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.actions.registration.CheckUserRegistrationInfoAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RecoveryPasswordAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RequestCallAction;
import com.telsaria.sherlock.mobile.client.actions.registration.ResendPasswordAction;
import com.telsaria.sherlock.mobile.client.actions.registration.ValidatePhoneAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadInitialSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.List;

/**
 * Login, registration, password and policy tasks of the login screens and the main screen.
 */
public class LoginModel extends ActiveModel {

    /**
     * Nothing is passed to this action, unlike the retail and corporate logins, which take their
     * credentials from the caller.
     */
    public void login() {
        execute(this, new ActiveModelTask<>(new LoginAction(), "login", C.tasks.LOGIN));
    }

    /**
     * The password comes before the phone here, the reverse of checkRetailCredentials; both are
     * Strings, so swapped arguments still compile.
     */
    public void loginRetail(String password, String phone) {
        execute(this, new ActiveModelTask<>(new LoginRetailAction(password, phone), "login-retail", C.tasks.LOGIN_RETAIL));
    }

    /**
     * The authorization field values are handed over as a list, next to the phone and email.
     */
    public void loginCorporate(List<AuthFieldValue> authFieldValues, String phone, String email) {
        execute(this, new ActiveModelTask<>(new LoginCorporateAction(authFieldValues, phone, email),
                "login-corporate", C.tasks.LOGIN_CORPORATE));
    }

    /**
     * The customer types and the clearLoginState flag both go to the action unchanged.
     */
    public void logout(List<CustomerType> customerTypes, boolean clearLoginState) {
        execute(this, new ActiveModelTask<>(new LogoutAction(customerTypes, clearLoginState), "logout", C.tasks.LOGOUT));
    }

    /**
     * The result is reported under CHECK_USER_REGISTERED, whose name differs from this method's,
     * so listeners must look for that id.
     */
    public void checkUserRegistrationInfo(String phone) {
        execute(this, new ActiveModelTask<>(new CheckUserRegistrationInfoAction(phone),
                "check-user-registration-info", C.tasks.CHECK_USER_REGISTERED));
    }

    public void recoveryPassword(String phone) {
        execute(this, new ActiveModelTask<>(new RecoveryPasswordAction(phone), "recovery-password", C.tasks.RECOVERY_PASSWORD));
    }

    public void registration(String name, String email, String phone) {
        execute(this, new ActiveModelTask<>(new RegistrationAction(name, email, phone), "registration", C.tasks.REGISTRATION));
    }

    public void resendPassword(String phone) {
        execute(this, new ActiveModelTask<>(new ResendPasswordAction(phone), "resend-password", C.tasks.RESEND_PASSWORD));
    }

    public void checkAccountCredentials(List<AuthFieldValue> authFieldValues) {
        execute(this, new ActiveModelTask<>(new CheckAccountCredentialsAction(authFieldValues),
                "check-account-credentials", C.tasks.CHECK_ACCOUNT_CREDENTIALS));
    }

    public void checkApplicationVersion() {
        execute(this, new ActiveModelTask<>(new CheckApplicationVersionAction(), "check-application-version", C.tasks.CHECK_APPLICATION_VERSION));
    }

    /**
     * The phone comes before the password here, the reverse of loginRetail.
     */
    public void checkRetailCredentials(String phone, String password) {
        execute(this, new ActiveModelTask<>(new CheckRetailCredentialsAction(phone, password),
                "check-retail-credentials", C.tasks.CHECK_RETAIL_CREDENTIALS));
    }

    public void requestCall(String phone) {
        execute(this, new ActiveModelTask<>(new RequestCallAction(phone), "request-call", C.tasks.REQUEST_CALL));
    }

    public void loadInitialSettings(String phone) {
        execute(this, new ActiveModelTask<>(new LoadInitialSettingsAction(phone), "load-initial-settings", C.tasks.LOAD_INITIAL_SETTINGS));
    }

    public void validatePhone(String phone) {
        execute(this, new ActiveModelTask<>(new ValidatePhoneAction(phone), "validate-phone", C.tasks.VALIDATE_PHONE));
    }

    /**
     * Checking and accepting the policy use separate ids, so a screen can check first and accept
     * afterwards.
     */
    public void checkAgreementPolicy() {
        execute(this, new ActiveModelTask<>(new CheckAgreementPolicyAction(), "check-agreement-policy", C.tasks.CHECK_AGREEMENT_POLICY));
    }

    public void acceptAgreementPolicy() {
        execute(this, new ActiveModelTask<>(new AcceptAgreementPolicyAction(), "accept-agreement-policy", C.tasks.ACCEPT_AGREEMENT_POLICY));
    }

    /**
     * This reports under SET_PUSH_TOKEN; the token is passed as given, together with the customer
     * type it belongs to.
     */
    public void setPushNotificationToken(CustomerType customerType, String token) {
        execute(this, new ActiveModelTask<>(new SetPushNotificationTokenAction(customerType, token),
                "set-push-notification-token", C.tasks.SET_PUSH_TOKEN));
    }
}
