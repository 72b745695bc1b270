/*
 * Walks a retail customer through the real sign-in screens under Robolectric: launch, welcome,
 * Individual, phone, terms, password. Setup registers the customer and keeps the password the
 * server returns. openPasswordStep drives the screens up to the password step and stores welcome
 * and toLogin, so the tests can later hand the login's result to the welcome screen by hand. One
 * test enters the right password and follows the app to the main screen, checking the intent's
 * extras; the other enters a wrong one and checks that the field is marked and no login is stored.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.enterPhone;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.launchApp;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.LoginIndividualInputPasswordFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A retail customer signs in through the screens: welcome, Individual, phone, password, continue.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    /** As the phone field hands it on: country code and national number, digits only. */
    private static final String PHONE = "447400123456";

    private ClientSession session;
    /**
     * Returned by register; the only password the login screen should accept.
     */
    private String password;
    private WelcomeActivity welcome;
    private Intent toLogin;

    @Before
    public void startServerAndRegister() throws Exception {
        session = new ClientSession();
        // register returns the password the server set for the new customer.
        password = session.register("Ann Lee", "ann@example.com", PHONE);
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** Opens the welcome screen, picks Individual, enters the phone and reaches the password step. */
    private LoginIndividualActivity openPasswordStep() {
        Intent toWelcome = launchApp();
        // launchApp starts at the splash screen; this checks that the splash screen went on to the
        // welcome screen.
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();

        assertTrue(welcome.findViewById(R.id.welcomeActivity_individualButton).performClick());
        toLogin = nextStarted(welcome);
        assertEquals(LoginIndividualActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginIndividualActivity login = Robolectric.buildActivity(LoginIndividualActivity.class, toLogin).setup().get();
        // enterPhone waits for the phone field, types the number and taps continue.
        enterPhone(login, "07400 123456");

        // A newly registered customer agrees to the terms before the password is asked.
        Intent toTerms = nextStarted(login);
        assertEquals(BaseActionActivity.class.getName(), toTerms.getComponent().getClassName());
        BaseActionActivity terms = Robolectric.buildActivity(BaseActionActivity.class, toTerms).setup().get();
        settle(() -> terms.findViewById(R.id.termsAndConditionsModalFragment_agreeSwitcher) != null);
        CompoundButton agree = terms.findViewById(R.id.termsAndConditionsModalFragment_agreeSwitcher);
        agree.performClick();
        // performClick toggles the switch, so this shows it was off and is now on.
        assertTrue(agree.isChecked());
        assertTrue(terms.findViewById(R.id.termsAndConditionsModalFragment_positiveButton).performClick());
        // The positive button closes the terms screen at once, with its result set.
        assertTrue(terms.isFinishing());
        // Results are not passed between built activities automatically, so this one is delivered
        // to the login screen by hand.
        shadowOf(login).receiveResult(toTerms, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());

        // passwordFragment is null until the fragment is in place with a view, so its fields are
        // not read early.
        settle(() -> passwordFragment(login) != null);
        assertNotNull("the password step did not open", passwordFragment(login));
        return login;
    }

    private static LoginIndividualInputPasswordFragment passwordFragment(LoginIndividualActivity login) {
        Object fragment = login.getSupportFragmentManager().findFragmentById(R.id.login_individual_fragment);
        // A fragment can be attached before its view exists, hence the getView check.
        return fragment instanceof LoginIndividualInputPasswordFragment
                && ((LoginIndividualInputPasswordFragment) fragment).getView() != null
                ? (LoginIndividualInputPasswordFragment) fragment : null;
    }

    @Test
    public void retailCustomerSignsInThroughTheScreensAndReachesTheMainScreen() {
        LoginIndividualActivity login = openPasswordStep();

        EditText passwordField = login.findViewById(R.id.loginIndividualInputPasswordFragment_passwordEditText);
        passwordField.setText(password);
        assertTrue(login.findViewById(R.id.loginActivity_continueButton).performClick());
        // The login screen finishes only when the server accepts the password.
        settle(login::isFinishing);

        assertTrue("the login screen did not close", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored retail login is the sign that the sign-in took effect.
        assertNotNull(session.encryptedPrefs().getString("LOGGED_IN_RETAIL", null));

        // The welcome screen reacts to the login's result by starting the main screen and
        // finishing itself.
        shadowOf(welcome).receiveResult(toLogin,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent toMain = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("ALREADY_LOGIN", false));
        assertEquals(CustomerType.RETAIL, toMain.getSerializableExtra("CUSTOMER_TYPE"));
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Twenty steps of 50 ms give the main screen one second of its clock to load; a screen
        // that closed itself on start would be finishing by then.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongPasswordIsMarkedAndTheLoginScreenStays() {
        LoginIndividualActivity login = openPasswordStep();

        CustomFontEditText passwordField = login.findViewById(R.id.loginIndividualInputPasswordFragment_passwordEditText);
        // The prefix makes the text differ from the real password, whatever that is.
        passwordField.setText("not-" + password);
        assertTrue(login.findViewById(R.id.loginActivity_continueButton).performClick());
        // Waits until the field shows its error state after the server's refusal.
        settle(passwordField::isError);

        assertTrue("the wrong password was not marked", passwordField.isError());
        assertFalse(login.isFinishing());
        // The password step is still the shown step, and nothing is stored.
        assertNotNull(passwordFragment(login));
        assertFalse(session.encryptedPrefs().contains("LOGGED_IN_RETAIL"));
    }
}
