/*
 * Drives two retail accounts through the referral flow with Robolectric, using a ClientSession
 * built before each test and stopped after it. The first test signs the owner up, reads the code
 * off the referral screen and checks the share intent. It then switches the session to a second
 * account, enters the code in the Discounts screen's field and judges each server answer by the
 * dialog message on the intent that screen starts, before logging the owner back in to read the
 * statistics tab. The second test moves the server clock past a year and checks the expiry
 * message. The main field lets later drawer visits in a test reuse one MainActivity.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.open;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openDrawer;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openMain;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadReferralCodeAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two retail customers meet the referral programme through the drawer's Discounts screen: one
 * reads and shares their code, the other enters it once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralProgramTest {

    /**
     * Two distinct numbers, so that the owner and the friend are separate registrations in the
     * same session.
     */
    private static final String OWNER_PHONE = "+447700900151";
    private static final String FRIEND_PHONE = "+447700900152";

    /**
     * A fresh session for each test, so accounts and server time never carry over from one test to
     * the next.
     */
    private ClientSession session;
    /**
     * JUnit 4 makes a new instance for each test, so this starts null in every test; openDiscounts
     * fills it once and reuses the same main screen afterwards.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        session = new ClientSession();
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    private void logIn(String password, String phone) {
        // Asserts an OK status, so a failed login stops the test here rather than at some later
        // screen.
        assertEquals(ResponseStatus.OK, session.run(new LoginRetailAction(password, phone, false)).value.status);
    }

    /** A new customer signs in and accepts the terms; hands back the password. */
    private String signUp(String name, String email, String phone) {
        // The password comes back from register and is needed again when the test returns to this
        // account.
        String password = session.register(name, email, phone);
        logIn(password, phone);
        session.run(new AcceptAgreementPolicyAction());
        return password;
    }

    /** The Discounts screen as the drawer of the main screen opens it. */
    private ProfileDiscountsActivity openDiscounts() {
        // Only the first call builds the main screen; later calls open the drawer of the same
        // instance, which then shows whichever account the session is logged in as.
        if (main == null) {
            main = openMain();
        }
        openDrawer(main);
        View entry = main.findViewById(R.id.navigation_menu_fragment).findViewById(R.id.navigationMenuFragment_discountsLayout);
        return open(main, entry, ProfileDiscountsActivity.class);
    }

    /** The referral programme row of the Discounts screen, below the vouchers. */
    private ProfileReferralProgramActivity openReferralProgram(ProfileDiscountsActivity discounts) {
        ViewGroup kinds = discounts.findViewById(R.id.profileDiscountsActivity_discountListLayout);
        // Index 1 is taken as the referral row; this text check makes the test fail clearly if the
        // rows are reordered.
        assertEquals("Referral program", ((TextView) kinds.getChildAt(1).findViewById(R.id.profileDiscountItem_nameTextView)).getText().toString());
        return open(discounts, kinds.getChildAt(1), ProfileReferralProgramActivity.class);
    }

    /** Types the code into the code field and presses Done; hands back the screen that opens. */
    private static Intent enterCode(ProfileDiscountsActivity discounts, String code) {
        TextView field = discounts.findViewById(R.id.profileDiscountsActivity_enterCodeEditText);
        // Fails early if the field is not visible, for example when the Discounts screen does not
        // offer code entry.
        assertTrue("the code field is hidden", field.isShown());
        field.setText(code);
        // Pressing Done fires the field's editor action; the screen then starts either a dialog
        // carrying DIALOG_MESSAGE or the voucher list, and nextStarted hands back that started
        // intent.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return nextStarted(discounts);
    }

    private static void assertShows(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        // settle is given the same condition that is asserted next, so the failure message can
        // list every text the decor view actually holds.
        settle(() -> texts(decor).contains(text));
        assertTrue(screen.getClass().getSimpleName() + " shows no \"" + text + "\" but " + texts(decor), texts(decor).contains(text));
    }

    @Test
    public void aFriendEntersTheCustomersCodeOnceAndTheCustomerSeesTheFriend() {
        String ownerPassword = signUp("Ann Lee", "ann@example.com", OWNER_PHONE);
        ProfileDiscountsActivity discounts = openDiscounts();
        ProfileReferralProgramActivity referral = openReferralProgram(discounts);
        TextView codeView = referral.findViewById(R.id.profileReferralProgramActivity_shareCodeTextView);
        // The code view holds the placeholder "No code" until the loaded code replaces it, so the
        // code is not read before that.
        settle(() -> !"No code".contentEquals(codeView.getText()));
        String code = codeView.getText().toString();
        // Expects three letters taken from the owner's name followed by four digits, for example
        // ANN0123.
        assertTrue(code, code.matches("ANN\\d{4}"));

        assertTrue(referral.findViewById(R.id.profileReferralProgramActivity_shareButton).performClick());
        // The share button starts a chooser, and the intent actually being shared sits inside it
        // under EXTRA_INTENT.
        Intent shared = nextStarted(referral).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // The owner's own code is refused, and the refusal is shown as a dialog instead of opening
        // the voucher list.
        assertEquals("This is your own code: share it with your friends",
                enterCode(discounts, code).getStringExtra("DIALOG_MESSAGE"));

        // From here the session is logged in as the friend, so the reused main screen's Discounts
        // screen now belongs to the friend.
        signUp("Ben Cole", "ben@example.com", FRIEND_PHONE);
        discounts = openDiscounts();
        // The code is entered in lower case to check that matching ignores case; success opens the
        // voucher list, not a dialog.
        Intent toVouchers = enterCode(discounts, code.toLowerCase());
        assertEquals(ProfileDiscountListActivity.class.getName(), toVouchers.getComponent().getClassName());
        ProfileDiscountListActivity vouchers = Robolectric.buildActivity(ProfileDiscountListActivity.class, toVouchers).setup().get();
        // The friend's new voucher is named after the code, for example FRIEND-ANN0123.
        assertShows(vouchers, "FRIEND-" + code);

        // A second entry of a valid code is refused, and so is an unknown code, each with its own
        // message.
        assertEquals("You have already entered a friend's code", enterCode(discounts, code).getStringExtra("DIALOG_MESSAGE"));
        assertEquals("Code not found", enterCode(discounts, "ZZZ0000").getStringExtra("DIALOG_MESSAGE"));

        // The session switches back to the owner, so the statistics tab below counts the friend's
        // single entry.
        logIn(ownerPassword, OWNER_PHONE);
        referral = openReferralProgram(openDiscounts());
        assertShows(referral, code);
        ((TabLayout) referral.findViewById(R.id.profileReferralProgramActivity_tabLayout)).getTabAt(1).select();
        assertShows(referral, "Friends who joined: 1");
        assertShows(referral, "Vouchers received: 1");
    }

    @Test
    public void aCodeAYearOldIsRefusedInTheServersWords() {
        signUp("Ann Lee", "ann@example.com", OWNER_PHONE);
        String code = value(session.run(new LoadReferralCodeAction(CustomerType.RETAIL))).referralCode;
        signUp("Ben Cole", "ben@example.com", FRIEND_PHONE);
        // 366 days at 86,400,000 ms a day is 31,622,400,000 ms, too large for an int, so the long
        // literal keeps the product from overflowing.
        session.server.passTime(366L * 86_400_000);
        // In this test the Discounts screen is built straight from an intent with CUSTOMER_TYPE,
        // without going through the main screen or its drawer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDiscountsActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        ProfileDiscountsActivity discounts = Robolectric.buildActivity(ProfileDiscountsActivity.class, intent).setup().get();
        assertEquals("The code " + code + " has expired", enterCode(discounts, code).getStringExtra("DIALOG_MESSAGE"));
    }
}
