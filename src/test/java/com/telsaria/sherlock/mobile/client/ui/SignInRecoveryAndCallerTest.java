/*
 * Drives the sign-in screens under Robolectric against the server that ClientSession starts. Each
 * activity is built from the intent the previous screen started, and results are handed back with
 * receiveResult, as the system would deliver them. One test registers an individual customer and
 * takes them through the phone step and the terms. It then asks for a new password, reads it from
 * the last message the server sent to the phone, logs in, and checks that the main screen does not
 * ask for the terms again. Two tests sign into corporate accounts by account and PIN and go to the
 * caller list: one picks a listed caller and logs in, the other searches for an unlisted name and
 * is refused.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.enterPhone;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.launchApp;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateCallerFragment;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Sign-in through the screens: a new customer who recovers the password after agreeing to the
 * terms, and corporate callers picked from the account's list.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRecoveryAndCallerTest {

    /**
     * Digits only, as the customer is registered and as the server's sent messages are looked up;
     * the login screen is given the national form of the same number.
     */
    private static final String PHONE = "447400123456";

    private ClientSession session;
    /**
     * Set by openLogin and read later, so the login screen's result can be returned to the welcome
     * screen that started it.
     */
    private WelcomeActivity welcome;
    private Intent toLogin;

    @Before
    public void startServer() throws Exception {
        // A fresh session for each test, which stopServer stops afterwards.
        session = new ClientSession();
        // Granted before any screen is built.
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** Launches the app to the welcome screen and taps the button of the login kind. */
    private Intent openLogin(int button) {
        // launchApp runs the splash screen and returns the intent it started; building the welcome
        // screen from it relies on that intent leading there, which this method does not check.
        welcome = Robolectric.buildActivity(WelcomeActivity.class, launchApp()).setup().get();
        assertTrue(welcome.findViewById(button).performClick());
        // nextStarted fails the test if the tap opened no screen.
        toLogin = nextStarted(welcome);
        return toLogin;
    }

    @Test
    public void newCustomerRecoversThePasswordAndTheMainScreenAsksNoTermsAgain() {
        // The customer is registered but has not agreed to the terms, so the login asks for them
        // after the phone step.
        session.register("Ann Lee", "ann@example.com", PHONE);
        LoginIndividualActivity login = Robolectric.buildActivity(LoginIndividualActivity.class,
                openLogin(R.id.welcomeActivity_individualButton)).setup().get();
        enterPhone(login, "07400 123456");

        // After the phone step, the login's next screen is the terms modal hosted in
        // BaseActionActivity.
        Intent toTerms = nextStarted(login);
        BaseActionActivity terms = Robolectric.buildActivity(BaseActionActivity.class, toTerms).setup().get();
        settle(() -> terms.findViewById(R.id.termsAndConditionsModalFragment_agreeSwitcher) != null);
        CompoundButton agree = terms.findViewById(R.id.termsAndConditionsModalFragment_agreeSwitcher);
        agree.performClick();
        assertTrue(terms.findViewById(R.id.termsAndConditionsModalFragment_positiveButton).performClick());
        // Robolectric does not pass results between separately built activities, so the terms
        // screen's result is delivered to the login by hand.
        shadowOf(login).receiveResult(toTerms, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());

        // The password step appears only once the accepted terms reach the login screen.
        settle(() -> login.findViewById(R.id.loginIndividualInputPasswordFragment_forgotPasswordTextView) != null);
        assertTrue(login.findViewById(R.id.loginIndividualInputPasswordFragment_forgotPasswordTextView).performClick());
        Intent toRecovery = nextStarted(login);
        assertEquals(RecoveryPasswordActivity.class.getName(), toRecovery.getComponent().getClassName());
        RecoveryPasswordActivity recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class, toRecovery).setup().get();
        // The emptiness check comes first because last throws on an empty list; the wait ends once
        // the recovery screen has made the server text a new password.
        settle(() -> !session.server.messagesTo(PHONE).isEmpty()
                && last(session.server.messagesTo(PHONE)).startsWith("Your new password is "));
        // The new password is whatever follows the fixed prefix in the last message.
        String texted = last(session.server.messagesTo(PHONE)).replace("Your new password is ", "");

        EditText password = recovery.findViewById(R.id.recoveryPasswordActivity_passwordView)
                .findViewById(R.id.passwordView_passwordEditText);
        password.setText(texted);
        assertTrue(recovery.findViewById(R.id.loginActivity_continueButton).performClick());
        settle(recovery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recovery).getResultCode());
        // Passing RESULT_OK back from recovery makes the login screen finish, as the next line
        // checks.
        shadowOf(login).receiveResult(toRecovery, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        // The login's own result goes to the welcome screen, which then starts the main screen.
        shadowOf(welcome).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        Intent toMain = nextStarted(welcome);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Polls the server, since the accepted terms may arrive only after the main screen starts;
        // Boolean.TRUE.equals keeps a null answer from throwing while it waits.
        settle(() -> Boolean.TRUE.equals(session.run(new CheckAgreementPolicyAction()).value.accepted));
        assertTrue("the agreement did not reach the server",
                session.run(new CheckAgreementPolicyAction()).value.accepted);
        // Gives the main screen time to open whatever it opens at start; the loop then drains
        // every started intent and fails on any that carries the terms-updated fragment tag.
        idle();
        Intent asked;
        while ((asked = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse("the main screen asked for the terms again",
                    "APPLICATION_TERMS_UPDATED_FRAGMENT".equals(asked.getStringExtra("FRAGMENT_CONTENT_TAG")));
        }
    }

    /**
     * Throws on an empty list; callers check for that first.
     */
    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /** Account and PIN typed on the corporate login screen, up to the caller step. */
    private LoginCorporateActivity enterAccountAndPin(String account, String pin) {
        LoginCorporateActivity login = Robolectric.buildActivity(LoginCorporateActivity.class,
                openLogin(R.id.welcomeActivity_corporateButton)).setup().get();
        // Account and PIN are typed into the same field fragment in this order; each value is
        // typed, continue is tapped, and the test waits for that step to be replaced by the next
        // one.
        for (String value : new String[]{account, pin}) {
            settle(() -> authField(login) != null);
            EditText field = authField(login);
            field.setText(value);
            assertTrue(login.findViewById(R.id.loginActivity_continueButton).performClick());
            // Compares references: the next step shows a new EditText, so a different instance
            // means the screen has moved on.
            settle(() -> authField(login) != field);
        }
        // After the PIN, the login shows the caller step, which opens the caller picker.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_corporate_fragment)
                instanceof LoginCorporateCallerFragment);
        return login;
    }

    private static EditText authField(LoginCorporateActivity login) {
        return login.findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText);
    }

    private static RecyclerView callerList(BaseActionActivity picker) {
        return picker.findViewById(R.id.baseRecyclerFragment_list);
    }

    @Test
    public void corporateCallerIsPickedFromTheAccountsListAndLogsIn() {
        // The test expects the server to list two callers for this account.
        LoginCorporateActivity login = enterAccountAndPin("1001", "1234");

        Intent toPicker = nextStarted(login);
        // The picker is a BaseActionActivity that shows the fragment named by this tag.
        assertEquals("LOGIN_CORPORATE_OPTIONS_FRAGMENT", toPicker.getStringExtra("FRAGMENT_CONTENT_TAG"));
        BaseActionActivity picker = Robolectric.buildActivity(BaseActionActivity.class, toPicker).setup().get();
        // getChildCount counts rows the RecyclerView has laid out, so this waits until both rows
        // are on screen.
        settle(() -> callerList(picker).getChildCount() == 2);
        View second = callerList(picker).getChildAt(1);
        assertEquals("Bob Jones", ((TextView) second.findViewById(R.id.optionItem_callerNameTextView)).getText().toString());
        // Tapping a row sets the picker's result at once, as the assertion right after shows.
        assertTrue(second.performClick());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(login).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The chosen caller's name, email and phone are filled into the caller step's fields.
        assertEquals("Bob Jones", authField(login).getText().toString());
        assertEquals("bob.jones@northwind.example", ((TextView) login.findViewById(
                R.id.loginCorporateCallerFragment_emailEditText)).getText().toString());
        PhoneNumberEditText phone = login.findViewById(R.id.loginCorporateCallerFragment_phoneNumberEditText);
        // Non-digits are stripped because the phone field formats the number for display.
        assertEquals("7700900202", phone.getPhoneEditText().getText().toString().replaceAll("\\D", ""));

        assertTrue(login.findViewById(R.id.loginActivity_continueButton).performClick());
        settle(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful corporate login stores the caller's name under this key in the encrypted
        // preferences.
        assertEquals("Bob Jones", session.encryptedPrefs().getString("PRIORITY_ACCOUNT_NAME", null));
    }

    @Test
    public void callerNotInTheListOfAnAccountThatRequiresItIsRefused() {
        // This account only accepts callers from its own list.
        LoginCorporateActivity login = enterAccountAndPin("2002", "2468");

        Intent toPicker = nextStarted(login);
        BaseActionActivity picker = Robolectric.buildActivity(BaseActionActivity.class, toPicker).setup().get();
        settle(() -> callerList(picker).getChildCount() == 2);
        EditText search = picker.findViewById(R.id.loginCorporateOptionsModalFragment_searchEditText);
        search.setText("Zoe Black");
        // The search filters the list down to nothing, and no row for adding a new caller is
        // offered in its place.
        settle(() -> callerList(picker).getChildCount() == 0);
        assertEquals(0, callerList(picker).getChildCount());
        ViewGroup baseLayout = picker.findViewById(R.id.loginCorporateOptionsModalFragment_baseLayout);
        assertNull("a new caller was offered", baseLayout.findViewById(R.id.optionItem_nameTextView));

        // The keyboard's search action with an unlisted name leaves the picker open and stores no
        // corporate login.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(picker.isFinishing());
        assertFalse(session.encryptedPrefs().contains("LOGGED_IN_CORPORATE"));
    }
}
