/*
 * Drives the account actions (registration, retail, corporate and anonymous login, relogin,
 * logout, password recovery, phone checks and policy agreement) against a local booking server
 * through ClientSession. It checks the status each server reply carries and what the actions leave
 * in the plain and encrypted preferences, in the local database and in the next screen the splash
 * opens. Each test gets its own session and server, started in @Before and stopped in @After.
 * Server replies go through value(), which fails the test unless the result itself succeeded, so
 * error statuses are checked as answers the server returned.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadAllFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.login.CheckAccountCredentialsAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginAnonymousAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.login.LogoutAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginAnonymousAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.registration.CheckUserRegistrationInfoAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RecoveryPasswordAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.actions.registration.ResendPasswordAction;
import com.telsaria.sherlock.mobile.client.actions.registration.ValidatePhoneAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadInitialSettingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.LoginField;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ReloginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {

    /**
     * One number is used for the retail customer who registers, the other for the corporate
     * caller's contact phone.
     */
    private static final String PHONE = "+447700900131";
    private static final String CALLER_PHONE = "+447700900132";

    /**
     * A new ClientSession per test gives each test its own server on a free port.
     */
    private ClientSession session;

    @Before
    public void startServer() throws Exception {
        session = new ClientSession();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * Takes alternating key names and values. fields("ACCOUNT", "1001") yields one AuthFieldValue
     * with key ACCOUNT. An unknown key name throws IllegalArgumentException, and an odd argument
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static List<AuthFieldValue> fields(String... keysAndValues) {
        List<AuthFieldValue> fields = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            AuthFieldValue field = new AuthFieldValue();
            field.key = LoginFieldType.valueOf(keysAndValues[i]);
            field.value = keysAndValues[i + 1];
            fields.add(field);
        }
        return fields;
    }

    /**
     * Returns the first field in the reply with that key and fails the test if there is none.
     */
    private static LoginField field(CorporateLoginResponse response, LoginFieldType key) {
        for (LoginField field : response.loginFields) {
            if (field.key == key) {
                return field;
            }
        }
        throw new AssertionError("no " + key + " field");
    }

    /**
     * Logs in with a complete, valid corporate field set, as the corporate screens end up sending.
     */
    private void logInCorporate() {
        CorporateLoginResponse login = value(session.run(new LoginCorporateAction(
                fields("ACCOUNT", "1001", "PIN", "1234", "CALLER", "Bob Jones"), CALLER_PHONE, "bob@example.com")));
        assertEquals(ResponseStatus.OK, login.status);
    }

    /**
     * Clearing the REST client's cookies makes the next request go out without the server session,
     * as if it had expired.
     */
    private void dropSessionCookie() {
        ClientRestManager rest = session.scope.com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
        rest.clearCookies();
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been texted to that phone.
     */
    private String lastMessageTo(String phone) {
        List<String> sent = session.server.messagesTo(phone);
        return sent.get(sent.size() - 1);
    }

    /**
     * The corporate screens: the account number, then the PIN the server asks for, then the
     * caller, each checked before the login itself.
     */
    @Test
    public void corporateAccountLogsInFieldByFieldAndIsRemembered() throws Exception {
        CorporateLoginResponse account = value(session.run(new CheckAccountCredentialsAction(fields("ACCOUNT", "1001"))));
        // With only the account given, the server asks for more: the account is valid and the PIN
        // not yet.
        assertEquals(ResponseStatus.FILL_REQUIRED_DETAILS, account.status);
        assertTrue(field(account, LoginFieldType.ACCOUNT).valid);
        assertFalse(field(account, LoginFieldType.PIN).valid);

        CorporateLoginResponse pin = value(session.run(new CheckAccountCredentialsAction(fields("ACCOUNT", "1001", "PIN", "1234"))));
        assertEquals(ResponseStatus.FILL_REQUIRED_DETAILS, pin.status);
        // Once the PIN is accepted, the caller field is still unfilled and comes with the list of
        // callers to choose from.
        assertFalse(field(pin, LoginFieldType.CALLER).valid);
        assertEquals(Arrays.asList("Alice Smith", "Bob Jones"), field(pin, LoginFieldType.CALLER).options);

        List<AuthFieldValue> all = fields("ACCOUNT", "1001", "PIN", "1234", "CALLER", "Bob Jones");
        assertEquals(ResponseStatus.OK, value(session.run(new CheckAccountCredentialsAction(all))).status);
        // Even a fully valid check stores nothing; only the login action writes the corporate
        // login flag.
        assertFalse(session.encryptedPrefs().contains("LOGGED_IN_CORPORATE"));

        CorporateLoginResponse login = value(session.run(new LoginCorporateAction(all, CALLER_PHONE, "bob@example.com")));
        assertEquals(ResponseStatus.OK, login.status);
        SharedPreferences stored = session.encryptedPrefs();
        // The login stores the account number, PIN, caller name and caller phone in encrypted
        // preferences, and corporate becomes the last active customer type.
        assertTrue(stored.getBoolean("LOGGED_IN_CORPORATE", false));
        assertEquals("1001", stored.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null));
        assertEquals("1234", stored.getString("PRIORITY_ACCOUNT_ACCOUNT_PIN", null));
        assertEquals("Bob Jones", stored.getString("PRIORITY_ACCOUNT_NAME", null));
        assertEquals(CALLER_PHONE, stored.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null));
        assertEquals(CustomerType.CORPORATE, ProfileUtils.getLastActiveCustomerType());

        LoadProfileDetailsResponse profile = value(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE)));
        assertEquals("Bob Jones", profile.profile.name);
        assertEquals("Northwind Traders", profile.profile.accountName);
    }

    @Test
    public void corporateRefusalsNameTheFieldAndStoreNothing() throws Exception {
        // An unknown account is refused outright rather than asked about further.
        CorporateLoginResponse unknown = value(session.run(new CheckAccountCredentialsAction(fields("ACCOUNT", "9999"))));
        assertEquals(ResponseStatus.USER_NOT_FOUND, unknown.status);

        CorporateLoginResponse wrongPinCheck = value(session.run(new CheckAccountCredentialsAction(fields("ACCOUNT", "1001", "PIN", "0000"))));
        // A wrong PIN in a check is not a refusal: the reply still asks for details and only marks
        // the PIN invalid.
        assertEquals(ResponseStatus.FILL_REQUIRED_DETAILS, wrongPinCheck.status);
        assertFalse(field(wrongPinCheck, LoginFieldType.PIN).valid);

        CorporateLoginResponse notInList = value(session.run(new CheckAccountCredentialsAction(
                fields("ACCOUNT", "2002", "PIN", "2468", "CALLER", "Eve Stranger"))));
        assertEquals(ResponseStatus.FILL_REQUIRED_DETAILS, notInList.status);
        // For this account the caller must come from the list. A name outside it is marked
        // invalid, and the reply offers that account's own callers.
        assertTrue(notInList.mustBeInList);
        assertFalse(field(notInList, LoginFieldType.CALLER).valid);
        assertEquals(Arrays.asList("Carol White", "Dan Brown"), field(notInList, LoginFieldType.CALLER).options);

        CorporateLoginResponse wrongPin = value(session.run(new LoginCorporateAction(
                fields("ACCOUNT", "1001", "PIN", "0000", "CALLER", "Bob Jones"), CALLER_PHONE, null)));
        // The same wrong PIN in a real login is refused as a bad password, and neither the login
        // flag nor the profile flag is written.
        assertEquals(ResponseStatus.INVALID_PASSWORD, wrongPin.status);
        assertFalse(session.encryptedPrefs().contains("LOGGED_IN_CORPORATE"));
        assertFalse(session.encryptedPrefs().contains("CORPORATE_PROFILE_ACTIVATED"));
    }

    @Test
    public void anonymousSessionOpensRenewsAndLogsOut() throws Exception {
        BaseResponse login = value(session.run(new LoginAnonymousAction()));
        assertEquals(ResponseStatus.OK, login.status);
        // The anonymous flag and the last active type go to the plain preferences, not the
        // encrypted ones.
        assertTrue(session.prefs().getBoolean("LOGGED_IN_ANONYMOUS", false));
        assertEquals(CustomerType.ANONYMOUS.getId(), session.prefs().getString("LOGGED_IN_LAST_ACTIVE", null));

        ReloginResponse relogin = value(session.run(new ReloginAnonymousAction()));
        assertEquals(ResponseStatus.OK, relogin.status);
        assertTrue(session.prefs().getBoolean("LOGGED_IN_ANONYMOUS", false));

        // A logout with true removes both the anonymous flag and the last active entry.
        value(session.run(new LogoutAction(Collections.singletonList(CustomerType.ANONYMOUS), true)));
        assertFalse(session.prefs().contains("LOGGED_IN_ANONYMOUS"));
        assertFalse(session.prefs().contains("LOGGED_IN_LAST_ACTIVE"));
    }

    /**
     * Leaving the app ends the server session but keeps the customers remembered; at the next
     * start the launcher sends them to the main screen, which logs them in again with their stored
     * credentials.
     */
    @Test
    public void appStartLogsRememberedCustomersInAgain() throws Exception {
        session.registerAndLogIn("Cy Moss", "cy@example.com", PHONE);
        logInCorporate();

        // A logout with false ends the server sessions, yet both customer types stay listed as
        // logged in, corporate first.
        value(session.run(new LogoutAction(ProfileUtils.getLoginCustomerTypes(), false)));
        assertEquals(Arrays.asList(CustomerType.CORPORATE, CustomerType.RETAIL), ProfileUtils.getLoginCustomerTypes());
        // The server answers with an invalid-request status for each customer type, showing that
        // its sessions are gone.
        assertEquals(ResponseStatus.INVALID_CORPORATE_REQUEST, value(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE))).status);
        assertEquals(ResponseStatus.INVALID_RETAIL_REQUEST, value(session.run(new LoadProfileDetailsAction(CustomerType.RETAIL))).status);

        // Built without an intent, as a launcher start. It must open MainActivity or a subclass
        // for the corporate customer, without the already-logged-in extra, so the main screen logs
        // in again.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(MainActivity.class.isAssignableFrom(Class.forName(next.getComponent().getClassName())));
        assertEquals(CustomerType.CORPORATE, next.getSerializableExtra("CUSTOMER_TYPE"));
        assertFalse(next.hasExtra("ALREADY_LOGIN"));

        // LoginAction logs both customer types in again from the stored credentials, and both
        // profiles load afterwards.
        assertEquals(ResponseStatus.OK, value(session.run(new LoginAction())).status);
        assertEquals("Bob Jones", value(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE))).profile.name);
        assertEquals("Cy Moss", value(session.run(new LoadProfileDetailsAction(CustomerType.RETAIL))).profile.name);
    }

    /**
     * A password changed elsewhere: at start the retail login is dropped but the profile stays, so
     * the app can say which account failed; a relogin later drops the whole retail profile.
     */
    @Test
    public void refusedStoredPasswordDropsTheRetailLogin() throws Exception {
        session.registerAndLogIn("Cy Moss", "cy@example.com", PHONE);
        logInCorporate();
        // The recovery replaces the password on the server, so the stored retail password is now
        // stale.
        assertEquals(ResponseStatus.OK, value(session.run(new RecoveryPasswordAction(PHONE))).status);

        // At start the stale retail login is dropped, while the corporate login and the retail
        // activation flag remain.
        assertEquals(ResponseStatus.INVALID_PASSWORD, value(session.run(new LoginAction())).status);
        assertFalse(ProfileUtils.checkRetailLogin());
        assertTrue(ProfileUtils.checkCorporateLogin());
        assertTrue(session.encryptedPrefs().contains("RETAIL_PROFILE_ACTIVATED"));

        // The retail relogin with the stale password removes the activation flag and the stored
        // password, and leaves the corporate login untouched.
        assertEquals(ResponseStatus.INVALID_PASSWORD, value(session.run(new ReloginRetailAction())).status);
        assertFalse(session.encryptedPrefs().contains("RETAIL_PROFILE_ACTIVATED"));
        assertFalse(session.encryptedPrefs().contains("INDIVIDUAL_PROFILE_PASSWORD"));
        assertTrue(ProfileUtils.checkCorporateLogin());
    }

    /**
     * An expired corporate session is renewed from the stored account, and the call goes through;
     * when the stored PIN is refused, the corporate account is dropped from the device.
     */
    @Test
    public void expiredCorporateSessionIsRenewed() throws Exception {
        // With the server session gone, the profile call must still succeed, since the stored
        // account renews the session.
        logInCorporate();
        dropSessionCookie();

        LoadProfileDetailsResponse profile = value(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE)));
        assertEquals(ResponseStatus.OK, profile.status);
        assertEquals("Bob Jones", profile.profile.name);

        // A wrong stored PIN makes the renewal fail. The whole result is then unsuccessful, and
        // the corporate login and account number are removed from the device.
        session.encryptedPrefs().edit().putString("PRIORITY_ACCOUNT_ACCOUNT_PIN", "0000").commit();
        dropSessionCookie();
        assertFalse(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE)).isSuccessful());
        assertFalse(ProfileUtils.checkCorporateLogin());
        assertFalse(session.encryptedPrefs().contains("PRIORITY_ACCOUNT_ACCOUNT_NUMBER"));
    }

    /**
     * Counts the FavouriteAddress rows whose CUSTOMER_TYPE column equals the given type, through
     * the app's own database manager.
     */
    private long storedFavourites(CustomerType customerType) throws Exception {
        DbManager db = session.scope.com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer().getInstance();
        Dao<FavouriteAddress, ?> dao = db.getDao(FavouriteAddress.class);
        return dao.queryBuilder().where().eq("CUSTOMER_TYPE", customerType).countOf();
    }

    /**
     * The account screen's logout of one customer type: its login and stored defaults go, the
     * other customer type stays logged in and becomes the active one; the last logout also
     * removes the corporate account and its stored favourites.
     */
    @Test
    public void logoutClearsOnlyThatCustomersLogin() throws Exception {
        session.registerAndLogIn("Cy Moss", "cy@example.com", PHONE);
        logInCorporate();
        // Default payment types are set for both customer types, to show that the logout removes
        // only the retail one.
        session.prefs().edit().putString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.RETAIL), "CASH")
                .putString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.CORPORATE), "ACCOUNT").commit();

        value(session.run(new LogoutAction(Collections.singletonList(CustomerType.RETAIL), true)));

        SharedPreferences stored = session.encryptedPrefs();
        assertFalse(stored.contains("LOGGED_IN_RETAIL"));
        assertFalse(stored.contains("INDIVIDUAL_PROFILE_PASSWORD"));
        assertFalse(stored.contains("RETAIL_PROFILE_ACTIVATED"));
        // The retail phone number survives the logout, while the login flag, password and
        // activation are removed.
        assertEquals(PHONE, stored.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null));
        assertNull(session.prefs().getString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.RETAIL), null));
        assertEquals("ACCOUNT", session.prefs().getString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.CORPORATE), null));
        // With retail gone, corporate becomes the last active customer type.
        assertEquals(CustomerType.CORPORATE.getId(), session.prefs().getString("LOGGED_IN_LAST_ACTIVE", null));

        // On the server, only the retail session has ended.
        assertEquals(ResponseStatus.INVALID_RETAIL_REQUEST, value(session.run(new LoadProfileDetailsAction(CustomerType.RETAIL))).status);
        assertEquals(ResponseStatus.OK, value(session.run(new LoadProfileDetailsAction(CustomerType.CORPORATE))).status);

        assertEquals(ResponseStatus.OK, value(session.run(new LoadAllFavouriteAddressListAction(CustomerType.CORPORATE))).status);
        // Loading the favourites stores one corporate favourite locally, so the final logout has
        // something to remove.
        assertEquals(1, storedFavourites(CustomerType.CORPORATE));
        // Logging out the last customer type leaves no login at all, removes the stored corporate
        // account and the last active entry, and deletes that customer type's stored favourites.
        value(session.run(new LogoutAction(Collections.singletonList(CustomerType.CORPORATE), true)));
        assertFalse(ProfileUtils.checkAlreadyLogin());
        assertFalse(stored.contains("PRIORITY_ACCOUNT_ACCOUNT_PIN"));
        assertFalse(stored.contains("CORPORATE_PROFILE_ACTIVATED"));
        assertFalse(session.prefs().contains("LOGGED_IN_LAST_ACTIVE"));
        assertEquals(0, storedFavourites(CustomerType.CORPORATE));
    }

    /**
     * The recovery screen: a new password is texted to the phone, the old one stops working, the
     * new one logs in, and a resend texts the same new password again.
     */
    @Test
    public void recoveredPasswordReachesThePhoneAndLogsIn() throws Exception {
        // register returns the first password texted to the phone.
        String old = session.register("Cy Moss", "cy@example.com", PHONE);

        // The number is given with spaces; the reply carries it back in the compact form used for
        // registration.
        PhoneResponse recovery = value(session.run(new RecoveryPasswordAction("+44 7700 900131")));
        assertEquals(ResponseStatus.OK, recovery.status);
        assertEquals(PHONE, recovery.phone);
        // The new password is read from the recovery text and must differ from the first one.
        String fresh = lastMessageTo(PHONE).replace("Your new password is ", "");
        assertNotEquals(old, fresh);

        assertEquals(ResponseStatus.OK, value(session.run(new ResendPasswordAction(PHONE))).status);
        // A resend texts the current password, which is now the recovered one, with the wording of
        // the registration text.
        assertEquals("Your password is " + fresh, lastMessageTo(PHONE));

        assertEquals(ResponseStatus.INVALID_PASSWORD, value(session.run(new LoginRetailAction(old, PHONE))).status);
        assertEquals(ResponseStatus.OK, value(session.run(new LoginRetailAction(fresh, PHONE))).status);
        // A successful retail login stores the password in encrypted preferences.
        assertEquals(fresh, session.encryptedPrefs().getString("INDIVIDUAL_PROFILE_PASSWORD", null));
    }

    @Test
    public void recoveryForAnUnknownPhoneIsRefused() throws Exception {
        PhoneResponse recovery = value(session.run(new RecoveryPasswordAction(PHONE)));
        assertEquals(ResponseStatus.USER_NOT_FOUND, recovery.status);
        // An unknown phone is refused and no text is sent to it.
        assertTrue(session.server.messagesTo(PHONE).isEmpty());
    }

    /**
     * The phone screen: a number is validated, then looked up to choose between the password and
     * the registration screens; a second registration of the same number is refused.
     */
    @Test
    public void phoneIsValidatedAndLookedUp() throws Exception {
        // Spaces, brackets and dashes are accepted in a phone number; letters fail validation.
        assertEquals(ResponseStatus.OK, value(session.run(new ValidatePhoneAction("+44 (7700) 900-131"))).status);
        assertEquals(ResponseStatus.FIELDS_VALIDATION_FAILED, value(session.run(new ValidatePhoneAction("77-ab"))).status);

        assertEquals(ResponseStatus.USER_NOT_FOUND, value(session.run(new CheckUserRegistrationInfoAction(PHONE))).status);
        session.register("Cy Moss", "cy@example.com", PHONE);
        // After registration the lookup finds the number in its spaced form too. A second
        // registration of that number is refused, even with another name and no email.
        assertEquals(ResponseStatus.OK, value(session.run(new CheckUserRegistrationInfoAction("+44 7700 900131"))).status);
        assertEquals(ResponseStatus.USER_ALREADY_EXISTS,
                value(session.run(new RegistrationAction("Cy Other", null, PHONE))).status);
    }

    @Test
    public void agreementPolicyIsAskedUntilAccepted() throws Exception {
        session.registerAndLogIn("Cy Moss", "cy@example.com", PHONE);

        PolicyAgreementResponse check = value(session.run(new CheckAgreementPolicyAction()));
        // Until the policy is accepted, the check reports it as not accepted, and the initial
        // settings it returns require agreement.
        assertEquals(Boolean.FALSE, check.accepted);
        assertTrue(check.initialSettings.requirePolicyAgreement);

        PolicyAgreementResponse accept = value(session.run(new AcceptAgreementPolicyAction()));
        assertEquals(Boolean.TRUE, accept.accepted);

        assertEquals(Boolean.TRUE, value(session.run(new CheckAgreementPolicyAction())).accepted);
        // After acceptance, both the check and the initial settings loaded for that phone stop
        // asking for agreement.
        assertFalse(value(session.run(new LoadInitialSettingsAction(PHONE))).initialSettings.requirePolicyAgreement);
    }
}
