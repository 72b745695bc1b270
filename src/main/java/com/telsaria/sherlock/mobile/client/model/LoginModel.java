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
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.List;

/**
 * Login, registration, password and policy tasks of the login screens and the main screen.
 */
public class LoginModel extends ActiveModel {

    public void login() {
        execute(this, new ActiveModelTask<>(new LoginAction(), "login", 10));
    }

    public void loginRetail(String password, String phone) {
        execute(this, new ActiveModelTask<>(new LoginRetailAction(password, phone), "login-retail", 12));
    }

    public void loginCorporate(List<AuthFieldValue> authFieldValues, String phone, String email) {
        execute(this, new ActiveModelTask<>(new LoginCorporateAction(authFieldValues, phone, email),
                "login-corporate", 11));
    }

    public void logout(List<CustomerType> customerTypes, boolean clearLoginState) {
        execute(this, new ActiveModelTask<>(new LogoutAction(customerTypes, clearLoginState), "logout", 13));
    }

    public void checkUserRegistrationInfo(String phone) {
        execute(this, new ActiveModelTask<>(new CheckUserRegistrationInfoAction(phone),
                "check-user-registration-info", 22));
    }

    public void recoveryPassword(String phone) {
        execute(this, new ActiveModelTask<>(new RecoveryPasswordAction(phone), "recovery-password", 23));
    }

    public void registration(String name, String email, String phone) {
        execute(this, new ActiveModelTask<>(new RegistrationAction(name, email, phone), "registration", 25));
    }

    public void resendPassword(String phone) {
        execute(this, new ActiveModelTask<>(new ResendPasswordAction(phone), "resend-password", 26));
    }

    public void checkAccountCredentials(List<AuthFieldValue> authFieldValues) {
        execute(this, new ActiveModelTask<>(new CheckAccountCredentialsAction(authFieldValues),
                "check-account-credentials", 27));
    }

    public void checkApplicationVersion() {
        execute(this, new ActiveModelTask<>(new CheckApplicationVersionAction(), "check-application-version", 63));
    }

    public void checkRetailCredentials(String phone, String password) {
        execute(this, new ActiveModelTask<>(new CheckRetailCredentialsAction(phone, password),
                "check-retail-credentials", 88));
    }

    public void requestCall(String phone) {
        execute(this, new ActiveModelTask<>(new RequestCallAction(phone), "request-call", 99));
    }

    public void loadInitialSettings(String phone) {
        execute(this, new ActiveModelTask<>(new LoadInitialSettingsAction(phone), "load-initial-settings", 100));
    }

    public void validatePhone(String phone) {
        execute(this, new ActiveModelTask<>(new ValidatePhoneAction(phone), "validate-phone", 105));
    }

    public void checkAgreementPolicy() {
        execute(this, new ActiveModelTask<>(new CheckAgreementPolicyAction(), "check-agreement-policy", 112));
    }

    public void acceptAgreementPolicy() {
        execute(this, new ActiveModelTask<>(new AcceptAgreementPolicyAction(), "accept-agreement-policy", 113));
    }

    public void setPushNotificationToken(CustomerType customerType, String token) {
        execute(this, new ActiveModelTask<>(new SetPushNotificationTokenAction(customerType, token),
                "set-push-notification-token", 122));
    }
}
