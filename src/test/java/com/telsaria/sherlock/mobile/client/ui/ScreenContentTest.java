package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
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
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceSelectionFragment;
import com.telsaria.sherlock.mobile.client.ui.views.delivery.HistoryDeliveryItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The screens that the jobs pass through, laid out on a phone's 1080 x 1920 window: what their code
 * fills is drawn within the window, not left under another view or below its edge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenContentTest {

    private static final String PHONE = "+447700900141";

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Eve Hart", "eve@example.com", PHONE);
        session.run(new AcceptAgreementPolicyAction());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * Lays the screen out on the 1080 x 1920 window and asserts that each view is shown there:
     * measured, visible, of a size, and drawn inside the window.
     */
    private static void assertShown(Activity screen, int... ids) {
        View decor = layOut(screen);
        for (int id : ids) {
            assertOnScreen(screen.getResources().getResourceEntryName(id), decor.findViewById(id));
        }
    }

    /** As assertShown, for the labels that stand before a screen's values, found by their words. */
    private static void assertLabelsShown(Activity screen, int... stringIds) {
        View decor = layOut(screen);
        for (int stringId : stringIds) {
            String words = screen.getString(stringId);
            assertOnScreen(words, find(decor, TextView.class, v -> words.equals(v.getText().toString())));
        }
    }

    private static View layOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    private static void assertOnScreen(String name, View view) {
        assertNotNull(name + " is missing", view);
        Rect shown = new Rect();
        assertTrue(name + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is outside the window", view.getGlobalVisibleRect(shown) && new Rect(0, 0, 1080, 1920).contains(shown));
    }

    private MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("ALREADY_LOGIN", true);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** Two seconds of the screen's clock, for what a screen loads as it starts. */
    private static void idle() {
        int[] rounds = {0};
        settle(() -> ++rounds[0] > 40);
    }

    private static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen was opened from " + activity.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** Clicks the view and builds the screen it opens, letting it load. */
    private static <A extends Activity> A open(Activity from, View entry, Class<A> expected) {
        assertTrue(entry.performClick());
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        A screen = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        assertFalse(expected.getSimpleName() + " closed", screen.isFinishing());
        return screen;
    }

    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the user taps to pick the row of a list that holds the text, once the list shows it. */
    private static View row(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        Predicate<TextView> holds = v -> v.getText().toString().contains(text);
        settle(() -> find(root, TextView.class, holds) != null);
        View row = find(root, TextView.class, holds);
        assertNotNull(screen.getClass().getSimpleName() + " shows no " + text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Draws the screen frame by frame, as what slides moves on only as it is drawn, until the condition holds. */
    private static void drawUntil(Activity screen, BooleanSupplier until) {
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        settle(() -> {
            decor.draw(canvas);
            return until.getAsBoolean();
        });
    }

    private static View menuEntry(MainActivity main, int id) {
        ViewGroup left = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_leftButtonsLayout);
        assertTrue(left.getChildAt(0).performClick());
        DrawerLayout drawer = main.findViewById(R.id.mainActivity_drawerLayout);
        View navigation = main.findViewById(R.id.mainActivity_navigationView);
        drawUntil(main, () -> drawer.isDrawerOpen(navigation));
        return main.findViewById(R.id.navigation_menu_fragment).findViewById(id);
    }

    @Test
    public void profileScreensShowTheirRowsBelowTheirHeader() {
        Address home = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        session.run(new CreateFavouriteAddressAction("Home", null, home, CustomerType.RETAIL));
        MainActivity main = openMain();

        AccountInfoActivity account = open(main, menuEntry(main, R.id.navigationMenuFragment_profileLayout), AccountInfoActivity.class);
        settle(() -> ((TextView) account.findViewById(R.id.accountInfoActivity_emailTextView)).getText().length() > 0);
        assertShown(account, R.id.accountInfoActivity_cityProfileHeaderView, R.id.accountInfoActivity_activityHeader,
                R.id.accountInfoActivity_nameTextView, R.id.accountInfoActivity_emailTextView, R.id.accountInfoActivity_phoneTextView,
                R.id.accountInfoActivity_changePasswordLayout, R.id.accountInfoActivity_logoutButton);

        ProfilePaymentTypeActivity payments = open(main, menuEntry(main, R.id.navigationMenuFragment_paymentLayout), ProfilePaymentTypeActivity.class);
        assertShown(payments, R.id.profilePaymentTypeActivity_cityProfileHeaderView, R.id.profilePaymentTypeActivity_profilePaymentsLayout);
        ProfileDiscountsActivity discounts = open(main, menuEntry(main, R.id.navigationMenuFragment_discountsLayout), ProfileDiscountsActivity.class);
        assertShown(discounts, R.id.profileDiscountsActivity_cityProfileHeaderView, R.id.profileDiscountsActivity_discountListLayout);
        MyAddressesActivity addresses = open(main, menuEntry(main, R.id.navigationMenuFragment_myAddressesLayout), MyAddressesActivity.class);
        assertShown(addresses, R.id.myAddressesActivity_cityProfileHeaderView, R.id.myAddressesActivity_myAddressesRecycler);
        CustomerServiceActivity service = open(main, menuEntry(main, R.id.navigationMenuFragment_serviceItemLayout), CustomerServiceActivity.class);
        assertShown(service, R.id.customerServiceActivity_cityProfileHeaderView, R.id.customerServiceActivity_lostPropertyLayout,
                R.id.customerServiceActivity_termsAndConditionsLayout, R.id.customerServiceActivity_privacyPolicyLayout,
                R.id.customerServiceActivity_licenseLayout, R.id.customerServiceActivity_appVersionTextView);
    }

    @Test
    public void bookingScreensShowTheRideAndItsChoices() {
        // The customer stands in Baker Street and books a taxi to the Strand from the main screen.
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5200);
        location.setLongitude(-0.1565);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("ALREADY_LOGIN", true);
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = mainController.get();
        ServiceSelectionFragment carousel = (ServiceSelectionFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.service_carousel_fragment);
        settle(carousel::allDelaysLoaded);

        SelectAddressActivity select = open(main, main.findViewById(R.id.mainActivity_pickupNowLayout), SelectAddressActivity.class);
        View selectRoot = select.getWindow().getDecorView();
        EditText search = find(selectRoot, EditText.class, v -> v.getId() == R.id.addressSearchView_addressEditTextView);
        search.setText("100 Strand");
        BookingDetailsActivity details = open(select, row(select, "100 Strand, London"), BookingDetailsActivity.class);
        settle(() -> find(details.getWindow().getDecorView(), TextView.class, v -> v.getId() == R.id.viewHolder_priceTextView
                && v.getText().toString().startsWith("\u00a3")) != null);
        assertShown(details, R.id.bookingDetailsStopListFragment_stopListLayout, R.id.bookingDetailsOptionsFragment_serviceLayout,
                R.id.bookingDetailsOptionsFragment_dateTextView, R.id.bookingDetailsOptionsFragment_addDiscountLayout);
        // The customer drags the panel up over the map for the rest of the booking's choices.
        SlidingUpPanelLayout panel = details.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        drawUntil(details, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        assertShown(details, R.id.bookingDetailsOptionsFragment_paymentTextView, R.id.bookingDetailsOptionsFragment_optionsLayout,
                R.id.bookingDetailsOptionsFragment_passengerCountTextView);

        assertTrue(details.findViewById(R.id.bookingDetailsActivity_confirmButton).performClick());
        Intent backToMain = nextStarted(details);
        mainController.newIntent(backToMain);
        Intent toBooking = nextStarted(main);
        HistoryItemActivity booking = Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup().get();
        Intent toSuccess = nextStarted(booking);
        BaseActionActivity success = Robolectric.buildActivity(BaseActionActivity.class, toSuccess).setup().get();
        idle();
        assertShown(success, R.id.successConfirmBookingModalFragment_repeatTextView, R.id.successConfirmBookingModalFragment_returnTextView);
        assertShown(booking, R.id.historyItemActivity_actionButtonLayout, R.id.historyDetailsFragment_timeTextView,
                R.id.historyDetailsFragment_statusTextView, R.id.historyDetailsFragment_pickupTextView);
    }

    @Test
    public void flightAndDeliveryScreensShowTheirLabelsAndSignature() {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Courier"));
        Stop sender = job.stops.get(0);
        Stop recipient = job.stops.get(1);
        sender.operationType = StopOperationType.PICKUP;
        sender.contact = new Contact("Eve Hart", PHONE, "", CustomerType.RETAIL);
        recipient.operationType = StopOperationType.DROP;
        recipient.contact = new Contact("Dan Price", "+447700900132", "", CustomerType.RETAIL);
        recipient.paymentAddress = true;
        session.confirm(job, CustomerType.RETAIL);
        session.server.passTime(15 * 60_000);

        MainActivity main = openMain();
        ViewGroup right = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_rightButtonsLayout);
        HistoryListActivity history = open(main, right.getChildAt(0), HistoryListActivity.class);
        HistoryItemActivity booking = open(history, row(history, pickup.caption), HistoryItemActivity.class);
        assertShown(booking, R.id.historyItemActivity_actionButtonLayout, R.id.historyDetailsFragment_timeTextView,
                R.id.historyDetailsFragment_statusTextView, R.id.historyDetailsFragment_pickupTextView);
        View delivered = find(booking.getWindow().getDecorView(), HistoryDeliveryItemView.class, View::hasOnClickListeners);
        assertNotNull("no signed-for stop", delivered);
        BaseActionActivity signature = open(booking, delivered, BaseActionActivity.class);
        ImageView image = signature.findViewById(R.id.deliverySignatureModalFragment_signatureImageView);
        View progress = signature.findViewById(R.id.deliverySignatureModalFragment_fullscreenProgressLayout);
        settle(() -> !progress.isShown() && image.getDrawable() != null);
        assertNotNull("no signature was drawn", image.getDrawable());
        assertShown(signature, R.id.deliverySignatureModalFragment_nameTextView, R.id.deliverySignatureModalFragment_statusTextView,
                R.id.deliverySignatureModalFragment_signatureImageView);

        // With the main screen's settings loaded, an airport pickup booked for tomorrow.
        Address terminal = session.addressAt(AddressSearchType.PICKUP, 51.4694, -0.4513, CustomerType.RETAIL);
        Intent toFlight = new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class);
        toFlight.putExtra("ADDRESS", terminal);
        toFlight.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        toFlight.putExtra("DATE", new Date(System.currentTimeMillis() + 24 * 3600_000L));
        FlightDetailsActivity flight = Robolectric.buildActivity(FlightDetailsActivity.class, toFlight).setup().get();
        idle();
        assertShown(flight, R.id.arrivalDetailsActivity_dateTitleTextView, R.id.arrivalDetailsActivity_dateTextView,
                R.id.arrivalDetailsActivity_numberEditText, R.id.flightDetailsActivity_airlineTextView,
                R.id.arrivalDetailsActivity_arrivalFromEditText, R.id.arrivalDetailsActivity_delayTextView,
                R.id.arrivalDetailsActivity_confirmButton);
        assertLabelsShown(flight, R.string.layoutA_flightDetailsActivity_numberTitle, R.string.airlinesFragment_title,
                R.string.layoutA_flightDetailsActivity_arrivalFromTitle);
    }
}
