package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in retail customer opens the screens of the main screen's drawer menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private static final String PHONE = "+447700900131";

    private ClientSession session;
    private MainActivity main;
    private Address pickup;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Dora Marsh", "dora@example.com", PHONE);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** The main screen as the welcome screen opens it for a signed-in retail customer. */
    private void openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("ALREADY_LOGIN", true);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
    }

    /** Clicks the view and builds the screen it opens, letting it load. */
    private static <A extends Activity> A open(Activity from, View entry, Class<A> expected) {
        assertTrue(entry.performClick());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        A screen = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        assertFalse(expected.getSimpleName() + " closed", screen.isFinishing());
        return screen;
    }

    /** Two seconds of the screen's clock, for what a screen loads as it starts. */
    private static void idle() {
        int[] rounds = {0};
        settle(() -> ++rounds[0] > 40);
    }

    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(texts(group.getChildAt(i)));
            }
        }
        return all;
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Opens the drawer with the toolbar's menu button; it slides in as the screen is drawn. */
    private View openDrawer() {
        ViewGroup left = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_leftButtonsLayout);
        assertTrue(left.getChildAt(0).performClick());
        DrawerLayout drawer = main.findViewById(R.id.mainActivity_drawerLayout);
        View navigation = main.findViewById(R.id.mainActivity_navigationView);
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        settle(() -> {
            decor.draw(canvas);
            return drawer.isDrawerOpen(navigation);
        });
        assertTrue("the drawer did not open", drawer.isDrawerOpen(navigation));
        return main.findViewById(R.id.navigation_menu_fragment);
    }

    private View entry(int id) {
        return main.findViewById(R.id.navigation_menu_fragment).findViewById(id);
    }

    /** A taxi from Baker Street to the Strand, booked as the booking screens do it. */
    private ConfirmJobResponse bookTaxi() throws Exception {
        pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        return session.confirm(job, CustomerType.RETAIL);
    }

    /** Waits until the screen shows a text holding the part, and says what it showed if not. */
    private static void assertShows(Activity screen, String part) {
        settle(() -> texts(screen).stream().anyMatch(text -> text.contains(part)));
        List<String> shown = texts(screen);
        assertTrue(screen.getClass().getSimpleName() + " shows no \"" + part + "\" but " + shown,
                shown.stream().anyMatch(text -> text.contains(part)));
    }

    @Test
    public void drawerShowsTheCustomerAndOpensTheProfileAndPayments() {
        openMain();
        List<String> menu = texts(openDrawer());
        assertTrue(menu.toString(), menu.contains("Dora Marsh"));

        AccountInfoActivity profile = open(main, entry(R.id.navigationMenuFragment_profileLayout), AccountInfoActivity.class);
        assertShows(profile, "dora@example.com");
        assertTrue(texts(profile).contains("Dora Marsh"));

        ProfilePaymentTypeActivity payments = open(main, entry(R.id.navigationMenuFragment_paymentLayout), ProfilePaymentTypeActivity.class);
        assertShows(payments, "Cash");
        assertFalse("the empty placeholder stands over the payments",
                payments.findViewById(R.id.profilePaymentTypeActivity_emptyLayout).isShown());
    }

    @Test
    public void historyAndCustomerServiceShowTheCustomersRide() throws Exception {
        ConfirmJobResponse ride = bookTaxi();
        session.server.passTime(15 * 60_000);
        openMain();

        ViewGroup right = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_rightButtonsLayout);
        HistoryListActivity history = open(main, right.getChildAt(0), HistoryListActivity.class);
        assertShows(history, pickup.caption);
        assertTrue(texts(history).contains("Done"));

        openDrawer();
        CustomerServiceActivity service = open(main, entry(R.id.navigationMenuFragment_serviceItemLayout), CustomerServiceActivity.class);
        assertShows(service, "50.5.64");
        assertTrue("the terms row is hidden", service.findViewById(R.id.customerServiceActivity_termsAndConditionsLayout).isShown());

        CustomerServiceContactsActivity contacts = open(service, service.findViewById(R.id.customerServiceActivity_contactsLayout), CustomerServiceContactsActivity.class);
        assertShows(contacts, "+442079460000");
        CustomerServiceLicensesActivity licences = open(service, service.findViewById(R.id.customerServiceActivity_licenseLayout), CustomerServiceLicensesActivity.class);
        assertShows(licences, "ORMLite");
        LostPropertyListActivity lost = open(service, service.findViewById(R.id.customerServiceActivity_lostPropertyLayout), LostPropertyListActivity.class);
        assertShows(lost, ride.booking.number);
    }

    @Test
    public void addressesAndDiscountsShowWhatTheCustomerHolds() throws Exception {
        Address home = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        assertEquals(ResponseStatus.OK, value(session.run(new CreateFavouriteAddressAction("Home", null, home, CustomerType.RETAIL))).status);
        openMain();
        openDrawer();

        MyAddressesActivity addresses = open(main, entry(R.id.navigationMenuFragment_myAddressesLayout), MyAddressesActivity.class);
        assertShows(addresses, "Home");
        assertShows(addresses, home.caption);

        ProfileDiscountsActivity discounts = open(main, entry(R.id.navigationMenuFragment_discountsLayout), ProfileDiscountsActivity.class);
        assertShows(discounts, "Vouchers");
        ViewGroup kinds = discounts.findViewById(R.id.profileDiscountsActivity_discountListLayout);
        assertEquals(2, kinds.getChildCount());
        assertTrue(texts(kinds).contains("1"));
        ProfileDiscountListActivity vouchers = open(discounts, kinds.getChildAt(0), ProfileDiscountListActivity.class);
        assertShows(vouchers, "WELCOME-" + PHONE.substring(PHONE.length() - 4));
    }
}
