/*
 * Robolectric tests in which a registered retail customer opens screens from the main screen's
 * drawer and toolbar and checks that each one shows what the session's server holds for them.
 * Setup registers and logs in through the session and grants location; teardown stops the session.
 * The open helper clicks an entry, checks that the started intent names the expected activity,
 * builds it, lets it load and checks that it did not close itself; openDrawer and entry find
 * entries inside the drawer's menu fragment. Some tests first create data through the session, a
 * confirmed taxi booking or a favourite address, before the main screen opens, so the screens load
 * it.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.assertShows;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openMain;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.LostPropertyListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A signed-in retail customer opens the screens of the main screen's drawer menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * The registered phone; its last four digits, "0131", make up the expected voucher code.
     */
    private static final String PHONE = "+447700900131";

    private ClientSession session;
    /**
     * Set by each test through openMain; openDrawer and entry read it, so openMain must come
     * first.
     */
    private MainActivity main;
    /**
     * Set by bookTaxi and read afterwards by the history check.
     */
    private Address pickup;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Dora Marsh", "dora@example.com", PHONE);
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** Clicks the view and builds the screen it opens, letting it load. */
    private static <A extends Activity> A open(Activity from, View entry, Class<A> expected) {
        // The click must be handled, otherwise nothing is started.
        assertTrue(entry.performClick());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume; idle then lets the screen's loads answer.
        A screen = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        // A screen that closes itself while loading fails here with its name.
        assertFalse(expected.getSimpleName() + " closed", screen.isFinishing());
        return screen;
    }

    /** Opens the drawer with the toolbar's menu button; it slides in as the screen is drawn. */
    private View openDrawer() {
        ScreenSteps.openDrawer(main);
        DrawerLayout drawer = main.findViewById(R.id.mainActivity_drawerLayout);
        // Checks the navigation view itself is open, not only that the button was pressed.
        assertTrue("the drawer did not open", drawer.isDrawerOpen(main.findViewById(R.id.mainActivity_navigationView)));
        // Returns the menu fragment's view so callers can read its texts.
        return main.findViewById(R.id.navigation_menu_fragment);
    }

    private View entry(int id) {
        // Looks only under the menu fragment, so an id used elsewhere on the main screen is not
        // matched.
        return main.findViewById(R.id.navigation_menu_fragment).findViewById(id);
    }

    /** A taxi from Baker Street to the Strand, booked as the booking screens do it. */
    private ConfirmJobResponse bookTaxi() throws Exception {
        pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        // Builds the job with the "Standard" service between the two addresses and confirms it the
        // way the booking screens do.
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        return session.confirm(job, CustomerType.RETAIL);
    }

    @Test
    public void drawerShowsTheCustomerAndOpensTheProfileAndPayments() {
        main = openMain();
        List<String> menu = texts(openDrawer());
        // The drawer's texts must include the registered name.
        assertTrue(menu.toString(), menu.contains("Dora Marsh"));

        AccountInfoActivity profile = open(main, entry(R.id.navigationMenuFragment_profileLayout), AccountInfoActivity.class);
        assertShows(profile, "dora@example.com");
        assertTrue(texts(profile).contains("Dora Marsh"));

        ProfilePaymentTypeActivity payments = open(main, entry(R.id.navigationMenuFragment_paymentLayout), ProfilePaymentTypeActivity.class);
        assertShows(payments, "Cash");
        // With a payment listed, the empty placeholder must not be visible.
        assertFalse("the empty placeholder stands over the payments",
                payments.findViewById(R.id.profilePaymentTypeActivity_emptyLayout).isShown());
    }

    @Test
    public void paymentsStillLoadingStayOpenWhenEditIsTapped() {
        main = openMain();
        openDrawer();
        // Holds back the server's answers, so the payments screen is still loading when edit is
        // tapped.
        session.server.answerAfter(5000);

        ProfilePaymentTypeActivity payments = open(main, entry(R.id.navigationMenuFragment_paymentLayout), ProfilePaymentTypeActivity.class);
        assertTrue(payments.findViewById(R.id.profilePaymentTypeActivity_toolbarRightButtonTextView).performClick());
        // Runs the edit tap's consequences before checking the screen is still open.
        idle();
        assertFalse("the payments closed", payments.isFinishing());
    }

    @Test
    public void historyAndCustomerServiceShowTheCustomersRide() throws Exception {
        ConfirmJobResponse ride = bookTaxi();
        // Moves the server's time on by 15 × 60 000 = 900 000 after booking, and the history must
        // then show the ride as Done.
        session.server.passTime(15 * 60_000);
        main = openMain();

        ViewGroup right = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_rightButtonsLayout);
        // The toolbar's first right button opens the history.
        HistoryListActivity history = open(main, right.getChildAt(0), HistoryListActivity.class);
        assertShows(history, pickup.caption);
        assertTrue(texts(history).contains("Done"));

        openDrawer();
        // Customer service is reached through the drawer; its inner screens are opened from it, so
        // they pass it as from.
        CustomerServiceActivity service = open(main, entry(R.id.navigationMenuFragment_serviceItemLayout), CustomerServiceActivity.class);
        assertShows(service, "50.5.64");
        assertTrue("the terms row is hidden", service.findViewById(R.id.customerServiceActivity_termsAndConditionsLayout).isShown());

        CustomerServiceContactsActivity contacts = open(service, service.findViewById(R.id.customerServiceActivity_contactsLayout), CustomerServiceContactsActivity.class);
        assertShows(contacts, "+442079460000");
        CustomerServiceLicensesActivity licences = open(service, service.findViewById(R.id.customerServiceActivity_licenseLayout), CustomerServiceLicensesActivity.class);
        assertShows(licences, "ORMLite");
        LostPropertyListActivity lost = open(service, service.findViewById(R.id.customerServiceActivity_lostPropertyLayout), LostPropertyListActivity.class);
        // Lost property lists the ride by its booking number.
        assertShows(lost, ride.booking.number);
    }

    @Test
    public void addressesAndDiscountsShowWhatTheCustomerHolds() throws Exception {
        Address home = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        // Creates a favourite named Home through the session; value unwraps the run's result,
        // whose status must be OK.
        assertEquals(ResponseStatus.OK, value(session.run(new CreateFavouriteAddressAction("Home", null, home, CustomerType.RETAIL))).status);
        main = openMain();
        openDrawer();

        MyAddressesActivity addresses = open(main, entry(R.id.navigationMenuFragment_myAddressesLayout), MyAddressesActivity.class);
        assertShows(addresses, "Home");
        assertShows(addresses, home.caption);

        ProfileDiscountsActivity discounts = open(main, entry(R.id.navigationMenuFragment_discountsLayout), ProfileDiscountsActivity.class);
        assertShows(discounts, "Vouchers");
        ViewGroup kinds = discounts.findViewById(R.id.profileDiscountsActivity_discountListLayout);
        // Exactly two kinds of discount are listed, one of them showing "1".
        assertEquals(2, kinds.getChildCount());
        assertTrue(texts(kinds).contains("1"));
        // The first kind opens the vouchers list.
        ProfileDiscountListActivity vouchers = open(discounts, kinds.getChildAt(0), ProfileDiscountListActivity.class);
        // For PHONE "+447700900131" the code is expected as "WELCOME-0131".
        assertShows(vouchers, "WELCOME-" + PHONE.substring(PHONE.length() - 4));
    }
}
