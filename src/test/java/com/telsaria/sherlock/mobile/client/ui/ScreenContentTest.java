/*
 * Lays screens out on a fixed 1080 x 1920 window and checks that each listed view, or each label
 * found by its text, is visible, has a size and lies inside the window. Each test reaches its
 * screens by tapping through them with the ScreenSteps helpers, or by building an activity from an
 * intent with the extras that screen reads. Robolectric only records started activities, so every
 * started intent is fetched with nextStarted and built by hand. Native graphics mode lets the last
 * test draw the window into a bitmap and read real pixels. A customer is signed in before each
 * test, and the session is stopped after it.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.carousel;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.drawUntil;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.enterPhone;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.find;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.launchApp;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.open;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openDrawer;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openMain;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openMainForPickup;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.row;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.standAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.actions.login.LogoutAction;
import com.telsaria.sherlock.mobile.client.app.C;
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
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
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

import java.util.Collections;
import java.util.Date;

/**
 * The screens that the jobs pass through, laid out on a phone's 1080 x 1920 window: what their code
 * fills is drawn within the window, not left under another view or below its edge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenContentTest {

    /**
     * Used both for sign-in and as the sender's contact number on the courier job.
     */
    private static final String PHONE = "+447700900141";

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        // Sign-in and accepting the terms happen before location is granted, so every test starts
        // logged in.
        signInAgreeingToTerms(session, "Eve Hart", "eve@example.com", PHONE);
        grantLocation();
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
        // Every call measures and lays out the window again, so views filled since the last call
        // are placed again before they are checked.
        View decor = layOut(screen);
        for (int id : ids) {
            // The id's resource entry name is used in failure messages, so a failure names the
            // view that broke.
            assertOnScreen(screen.getResources().getResourceEntryName(id), decor.findViewById(id));
        }
    }

    /** As assertShown, for the labels that stand before a screen's values, found by their words. */
    private static void assertLabelsShown(Activity screen, int... stringIds) {
        View decor = layOut(screen);
        for (int stringId : stringIds) {
            String words = screen.getString(stringId);
            // A label is found by its exact words; if none matches, the null result fails with "is
            // missing".
            assertOnScreen(words, find(decor, TextView.class, v -> words.equals(v.getText().toString())));
        }
    }

    private static View layOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // 1080 x 1920 px is the 360 x 640 dp of the @Config qualifiers at xxhdpi's factor of 3;
        // EXACTLY forces the window to exactly that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Placing the window at the origin lets each view's global rect be compared directly with
        // the 0,0,1080,1920 window rect.
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    private static void assertOnScreen(String name, View view) {
        assertNotNull(name + " is missing", view);
        Rect shown = new Rect();
        // isShown needs the view and all its ancestors to be visible; a zero width or height
        // catches views that were laid out but collapsed.
        assertTrue(name + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // getGlobalVisibleRect returns false when the view is clipped away completely, and
        // contains fails if any part of the visible rect extends past the window.
        assertTrue(name + " is outside the window", view.getGlobalVisibleRect(shown) && new Rect(0, 0, 1080, 1920).contains(shown));
    }

    private static View menuEntry(MainActivity main, int id) {
        // The drawer is opened before each lookup so the entry is searched for inside the
        // navigation fragment.
        openDrawer(main);
        return main.findViewById(R.id.navigation_menu_fragment).findViewById(id);
    }

    @Test
    public void profileScreensShowTheirRowsBelowTheirHeader() {
        // A saved favourite address gives the address list a row to show.
        Address home = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        session.run(new CreateFavouriteAddressAction("Home", null, home, CustomerType.RETAIL));
        MainActivity main = openMain();

        AccountInfoActivity account = open(main, menuEntry(main, R.id.navigationMenuFragment_profileLayout), AccountInfoActivity.class);
        // Waits for the loaded email to fill its field before the layout is measured.
        settle(() -> ((TextView) account.findViewById(R.id.accountInfoActivity_emailTextView)).getText().length() > 0);
        assertShown(account, R.id.accountInfoActivity_cityProfileHeaderView, R.id.accountInfoActivity_activityHeader,
                R.id.accountInfoActivity_nameTextView, R.id.accountInfoActivity_emailTextView, R.id.accountInfoActivity_phoneTextView,
                R.id.accountInfoActivity_changePasswordLayout, R.id.accountInfoActivity_logoutButton);

        ProfilePaymentTypeActivity payments = open(main, menuEntry(main, R.id.navigationMenuFragment_paymentLayout), ProfilePaymentTypeActivity.class);
        assertShown(payments, R.id.profilePaymentTypeActivity_cityProfileHeaderView, R.id.profilePaymentTypeActivity_profilePaymentsLayout);
        ProfileDiscountsActivity discounts = open(main, menuEntry(main, R.id.navigationMenuFragment_discountsLayout), ProfileDiscountsActivity.class);
        assertShown(discounts, R.id.profileDiscountsActivity_cityProfileHeaderView, R.id.profileDiscountsActivity_discountListLayout);
        // The referral row is found by its localized label, not by its position in the list.
        ProfileReferralProgramActivity referral = open(discounts,
                row(discounts, discounts.getString(R.string.profileDiscountsActivity_referralProgram)), ProfileReferralProgramActivity.class);
        // The share code is loaded after the screen opens, so the check waits until the view has
        // text.
        settle(() -> ((TextView) referral.findViewById(R.id.profileReferralProgramActivity_shareCodeTextView)).getText().length() > 0);
        assertShown(referral, R.id.profileReferralProgramActivity_cityProfileHeaderView, R.id.profileReferralProgramActivity_tabLayout,
                R.id.profileReferralProgramActivity_shareCodeTextView, R.id.profileReferralProgramActivity_shareButton);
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
        standAt(51.5200, -0.1565);
        // The controller is kept so the intent that the booking screen sends back can later be
        // delivered to this same main screen through newIntent.
        ActivityController<MainActivity> mainController = openMainForPickup();
        MainActivity main = mainController.get();
        ServiceSelectionFragment carousel = carousel(main);
        // Waits for every service's delay to load in the carousel before the pickup row is tapped.
        settle(carousel::allDelaysLoaded);

        SelectAddressActivity select = open(main, main.findViewById(R.id.mainActivity_pickupNowLayout), SelectAddressActivity.class);
        View selectRoot = select.getWindow().getDecorView();
        EditText search = find(selectRoot, EditText.class, v -> v.getId() == R.id.addressSearchView_addressEditTextView);
        search.setText("100 Strand");
        // The result row for the typed query opens the booking details for that dropoff.
        BookingDetailsActivity details = open(select, row(select, "100 Strand, London"), BookingDetailsActivity.class);
        // Waits until a price view shows its priced text before measuring, so the checked rows
        // hold server values.
        settle(() -> find(details.getWindow().getDecorView(), TextView.class, v -> v.getId() == R.id.viewHolder_priceTextView
                && v.getText().toString().startsWith("\u00a3")) != null);
        assertShown(details, R.id.bookingDetailsStopListFragment_stopListLayout, R.id.bookingDetailsOptionsFragment_serviceLayout,
                R.id.bookingDetailsOptionsFragment_dateTextView, R.id.bookingDetailsOptionsFragment_addDiscountLayout);
        // The customer drags the panel up over the map for the rest of the booking's choices.
        SlidingUpPanelLayout panel = details.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        // Setting the state starts the panel moving; drawUntil waits for it to reach EXPANDED
        // before the lower options are checked.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        drawUntil(details, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        assertShown(details, R.id.bookingDetailsOptionsFragment_paymentTextView, R.id.bookingDetailsOptionsFragment_optionsLayout,
                R.id.bookingDetailsOptionsFragment_passengerCountTextView);

        // Confirming hands control back to main, main opens the booking, and the booking opens the
        // success modal; each step is fetched and built by hand in that order.
        assertTrue(details.findViewById(R.id.bookingDetailsActivity_confirmButton).performClick());
        Intent backToMain = nextStarted(details);
        mainController.newIntent(backToMain);
        Intent toBooking = nextStarted(main);
        HistoryItemActivity booking = Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup().get();
        Intent toSuccess = nextStarted(booking);
        BaseActionActivity success = Robolectric.buildActivity(BaseActionActivity.class, toSuccess).setup().get();
        // Pending work is run before the modal is measured, so its views hold their final text.
        idle();
        assertShown(success, R.id.successConfirmBookingModalFragment_repeatTextView, R.id.successConfirmBookingModalFragment_returnTextView);
        // The booking screen is checked too, after the modal has been opened over it.
        assertShown(booking, R.id.historyItemActivity_actionButtonLayout, R.id.historyDetailsFragment_timeTextView,
                R.id.historyDetailsFragment_statusTextView, R.id.historyDetailsFragment_pickupTextView);
    }

    @Test
    public void flightAndDeliveryScreensShowTheirLabelsAndSignature() {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        // The courier job is built and confirmed through the session, not through the screens, so
        // the test can set each stop's role and contact.
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Courier"));
        Stop sender = job.stops.get(0);
        Stop recipient = job.stops.get(1);
        sender.operationType = StopOperationType.PICKUP;
        sender.contact = new Contact("Eve Hart", PHONE, "", CustomerType.RETAIL);
        recipient.operationType = StopOperationType.DROP;
        recipient.contact = new Contact("Dan Price", "+447700900132", "", CustomerType.RETAIL);
        // The recipient's stop is marked as the payment address.
        recipient.paymentAddress = true;
        session.confirm(job, CustomerType.RETAIL);
        // Moves server time 15 minutes (900,000 ms) on, so the confirmed job shows progress in the
        // history.
        session.server.passTime(15 * 60_000);

        MainActivity main = openMain();
        // The first right-hand toolbar button opens the history list.
        ViewGroup right = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_rightButtonsLayout);
        HistoryListActivity history = open(main, right.getChildAt(0), HistoryListActivity.class);
        // The booking row is found by the pickup address's caption.
        HistoryItemActivity booking = open(history, row(history, pickup.caption), HistoryItemActivity.class);
        assertShown(booking, R.id.historyItemActivity_actionButtonLayout, R.id.historyDetailsFragment_timeTextView,
                R.id.historyDetailsFragment_statusTextView, R.id.historyDetailsFragment_pickupTextView);
        // Only a delivery row with a click listener is treated as the signed-for stop whose
        // signature can be opened.
        View delivered = find(booking.getWindow().getDecorView(), HistoryDeliveryItemView.class, View::hasOnClickListeners);
        assertNotNull("no signed-for stop", delivered);
        BaseActionActivity signature = open(booking, delivered, BaseActionActivity.class);
        ImageView image = signature.findViewById(R.id.deliverySignatureModalFragment_signatureImageView);
        View progress = signature.findViewById(R.id.deliverySignatureModalFragment_fullscreenProgressLayout);
        // The signature loads after the modal opens; the check waits for both the progress layout
        // to hide and an image to be set.
        settle(() -> !progress.isShown() && image.getDrawable() != null);
        assertNotNull("no signature was drawn", image.getDrawable());
        assertShown(signature, R.id.deliverySignatureModalFragment_nameTextView, R.id.deliverySignatureModalFragment_statusTextView,
                R.id.deliverySignatureModalFragment_signatureImageView);

        // With the main screen's settings loaded, an airport pickup booked for tomorrow.
        Address terminal = session.addressAt(AddressSearchType.PICKUP, 51.4694, -0.4513, CustomerType.RETAIL);
        Intent toFlight = new Intent(RuntimeEnvironment.getApplication(), FlightDetailsActivity.class);
        toFlight.putExtra("ADDRESS", terminal);
        toFlight.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        // 24 * 3,600,000 ms is one day ahead of the device clock.
        toFlight.putExtra("DATE", new Date(System.currentTimeMillis() + 24 * 3600_000L));
        FlightDetailsActivity flight = Robolectric.buildActivity(FlightDetailsActivity.class, toFlight).setup().get();
        idle();
        assertShown(flight, R.id.arrivalDetailsActivity_dateTitleTextView, R.id.arrivalDetailsActivity_dateTextView,
                R.id.arrivalDetailsActivity_numberEditText, R.id.flightDetailsActivity_airlineTextView,
                R.id.arrivalDetailsActivity_arrivalFromEditText, R.id.arrivalDetailsActivity_delayTextView,
                R.id.arrivalDetailsActivity_confirmButton);
        // The labels carry no ids here, so they are found by the words of their string resources.
        assertLabelsShown(flight, R.string.layoutA_flightDetailsActivity_numberTitle, R.string.airlinesFragment_title,
                R.string.layoutA_flightDetailsActivity_arrivalFromTitle);
    }

    @Test
    public void shipAndTrainArrivalScreensShowTheirLabelledFields() {
        // With the main screen's settings loaded, a pickup at a cruise berth and one at a station, booked for tomorrow.
        openMain();
        Intent toShip = new Intent(RuntimeEnvironment.getApplication(), ShipTerminalDetailsActivity.class);
        toShip.putExtra("ADDRESS", session.addressAt(AddressSearchType.PICKUP, 51.4555, 0.3545, CustomerType.RETAIL));
        toShip.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        toShip.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        toShip.putExtra("DATE", new Date(System.currentTimeMillis() + 24 * 3600_000L));
        // The Intent copy constructor copies the ship intent's extras; the train intent then swaps
        // in its own address and drops ADDRESS_TYPE.
        Intent toTrain = new Intent(toShip).setClass(RuntimeEnvironment.getApplication(), TrainStationDetailsActivity.class);
        toTrain.putExtra("ADDRESS", session.addressAt(AddressSearchType.PICKUP, 51.5308, -0.1238, CustomerType.RETAIL));
        toTrain.removeExtra("ADDRESS_TYPE");

        ShipTerminalDetailsActivity ship = Robolectric.buildActivity(ShipTerminalDetailsActivity.class, toShip).setup().get();
        TrainStationDetailsActivity train = Robolectric.buildActivity(TrainStationDetailsActivity.class, toTrain).setup().get();
        // Both screens are created first, then pending work for both runs once before either is
        // measured.
        idle();
        assertShown(ship, R.id.arrivalDetailsActivity_dateTitleTextView, R.id.arrivalDetailsActivity_dateTextView,
                R.id.shipTerminalDetailsActivity_shipNameEditText, R.id.arrivalDetailsActivity_arrivalFromEditText,
                R.id.arrivalDetailsActivity_delayTextView, R.id.arrivalDetailsActivity_confirmButton);
        assertLabelsShown(ship, R.string.shipTerminalDetailsActivity_dateTitle, R.string.layoutA_shipTerminalDetailsActivity_shipNameTitle,
                R.string.layoutA_shipTerminalDetailsActivity_arrivalFromTitle, R.string.layoutA_mainPickupTime);
        assertShown(train, R.id.arrivalDetailsActivity_dateTitleTextView, R.id.arrivalDetailsActivity_dateTextView,
                R.id.arrivalDetailsActivity_numberEditText, R.id.arrivalDetailsActivity_arrivalFromEditText,
                R.id.arrivalDetailsActivity_delayTextView, R.id.arrivalDetailsActivity_confirmButton);
        assertLabelsShown(train, R.string.trainStationDetailsActivity_dateTitle, R.string.layoutA_trainStationDetailsActivity_numberTitle,
                R.string.layoutA_trainStationDetailsActivity_arrivalFromTitle, R.string.layoutA_mainPickupTime);
    }

    /**
     * A new customer's way in: the phone number that the server does not know opens the registration
     * form, whose fields say what they ask for; the registration handed back to the welcome screen
     * opens the screen saying that the account is ready.
     */
    @Test
    public void registrationAndItsSuccessShowTheirFieldsAndWords() {
        // Logging out makes the app launch start at the welcome screen instead of the main screen.
        session.run(new LogoutAction(Collections.singletonList(CustomerType.RETAIL), true));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchApp()).setup().get();
        assertTrue(welcome.findViewById(R.id.welcomeActivity_individualButton).performClick());
        Intent toLogin = nextStarted(welcome);
        LoginIndividualActivity login = Robolectric.buildActivity(LoginIndividualActivity.class, toLogin).setup().get();
        enterPhone(login, "07400 123457");
        Intent toRegister = nextStarted(login);
        // Because the number is unknown to the server, login opens registration and not a password
        // screen.
        assertEquals(RegisterIndividualActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterIndividualActivity register = Robolectric.buildActivity(RegisterIndividualActivity.class, toRegister).setup().get();
        assertShown(register, R.id.registerIndividualActivity_circleImageView, R.id.registerIndividualActivity_profileImageView,
                R.id.registerIndividualActivity_profileAddFloatingActionButton, R.id.registerIndividualActivity_nameEditText,
                R.id.registerIndividualActivity_emailEditText, R.id.loginActivity_continueButton);
        EditText name = register.findViewById(R.id.registerIndividualActivity_nameEditText);
        EditText email = register.findViewById(R.id.registerIndividualActivity_emailEditText);
        // The hints are compared with the string resources, so empty or swapped hints fail.
        assertEquals(register.getString(R.string.layoutA_registerIndividualActivity_nameHint), String.valueOf(name.getHint()));
        assertEquals(register.getString(R.string.layoutA_registerIndividualActivity_emailHint), String.valueOf(email.getHint()));

        // Feeds the welcome screen a registration-success result for the login request, as if
        // registration had finished, so the welcome screen starts the success screen.
        shadowOf(welcome).receiveResult(toLogin, C.results.SUCCESS_REGISTRATION, new Intent());
        Intent toSuccess = nextStarted(welcome);
        assertEquals(SuccessRegistrationActivity.class.getName(), toSuccess.getComponent().getClassName());
        SuccessRegistrationActivity success = Robolectric.buildActivity(SuccessRegistrationActivity.class, toSuccess).setup().get();
        idle();
        assertShown(success, R.id.successRegistrationActivity_placeholderImageView, R.id.successRegistrationActivity_avatarImageView,
                R.id.successRegistrationActivity_continueButton);
        assertLabelsShown(success, R.string.layoutA_successRegistrationActivity_message);
        // Both rects are taken after assertLabelsShown has laid the window out, so the avatar's
        // bounds can be compared with the circle's.
        Rect circle = new Rect();
        Rect avatar = new Rect();
        success.findViewById(R.id.successRegistrationActivity_placeholderImageView).getGlobalVisibleRect(circle);
        success.findViewById(R.id.successRegistrationActivity_avatarImageView).getGlobalVisibleRect(avatar);
        assertTrue("the avatar is not in its circle", circle.contains(avatar));
    }

    /** The logout confirm's 'Cancel', in the customer's colour, reads on what is drawn under it. */
    @Test
    public void confirmModalsNegativeButtonReadsOnItsBackground() {
        MainActivity main = openMain();
        AccountInfoActivity account = open(main, menuEntry(main, R.id.navigationMenuFragment_profileLayout), AccountInfoActivity.class);
        BaseActionActivity logout = open(account, account.findViewById(R.id.accountInfoActivity_logoutButton), BaseActionActivity.class);
        assertShown(logout, R.id.baseConfirmModalFragment_negativeButtonTextView);
        TextView cancel = logout.findViewById(R.id.baseConfirmModalFragment_negativeButtonTextView);
        // Native graphics mode makes draw put real pixels into this window-sized bitmap.
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        logout.getWindow().getDecorView().draw(new Canvas(drawn));
        Rect shown = new Rect();
        cancel.getGlobalVisibleRect(shown);
        // The pixel is sampled halfway into the left padding at mid-height, so it is the
        // background under the text and not a glyph.
        int under = drawn.getPixel(shown.left + cancel.getPaddingLeft() / 2, shown.centerY());
        // calculateContrast gives a ratio from 1 to 21 and throws when the background colour is
        // translucent; a ratio of 3 or more passes.
        assertTrue("'" + cancel.getText() + "' does not read on its background",
                ColorUtils.calculateContrast(cancel.getCurrentTextColor(), under) >= 3);
    }
}
