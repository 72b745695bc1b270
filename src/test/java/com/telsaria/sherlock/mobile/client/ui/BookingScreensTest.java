/*
 * Walks one taxi booking through the real screens under Robolectric with native graphics, against
 * a session started, signed in and given location permission before each test. Each screen is
 * built from the intent the one before it started. Before each assertion, settle waits for content
 * the server fills in. The final checks load the history through the session and match the stored
 * booking's id, number, service, price and both stop captions to what the screens showed.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.carousel;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.find;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openMainForPickup;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.standAt;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.tap;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.text;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceSelectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * A retail customer books a taxi through the screens: the main map finds the pickup from the
 * device's position, a service is chosen on the carousel, the dropoff is searched by name, and the
 * booking details screen shows the price and confirms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingScreensTest {

    private ClientSession session;
    /**
     * Kept so a new intent can later be delivered to the same running main screen; set by
     * openMainScreen.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        signInAgreeingToTerms(session, "Ann Lee", "ann@example.com", "+447700900123");
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    private MainActivity openMainScreen() {
        // The controller is stored before the activity is returned, so later steps can reach it.
        mainController = openMainForPickup();
        return mainController.get();
    }

    @Test
    public void customerBooksTaxiFromTheMainScreenAndFindsItInHistory() {
        // The position is set before the main screen opens; the pickup found from it must end with
        // "Baker Street, London".
        standAt(51.5200, -0.1565);
        MainActivity main = openMainScreen();

        // The pickup is found from the device's position and the services there get their delays.
        ServiceSelectionFragment carousel = carousel(main);
        // Waits until every service card has its delay, then asserts the same condition.
        settle(carousel::allDelaysLoaded);
        assertTrue("the services' delays were not shown", carousel.allDelaysLoaded());
        String pickup = text(main, R.id.mapAddressBarView_addressTextView);
        assertTrue(pickup, pickup.endsWith("Baker Street, London"));
        // Standard is the service selected before any tap.
        assertEquals("Standard", carousel.getSelectedService().caption);

        // The customer taps the Executive card beside the centred one and it comes to the centre.
        View carouselView = main.findViewById(R.id.serviceCarouselFragment_serviceCarouselView);
        TextView executiveCard = textView(carouselView, R.id.serviceCarouselItem_captionTextView, "Executive");
        assertNotNull("no Executive card", executiveCard);
        View card = executiveCard;
        // Climbs to the card that is a direct child of the carousel view, which takes the tap.
        while (card.getParent() != carouselView) {
            card = (View) card.getParent();
        }
        tap(card);
        // The selection changes only after the carousel moves, so wait for it.
        settle(() -> "Executive".equals(carousel.getSelectedService().caption));
        assertEquals("Executive", carousel.getSelectedService().caption);

        // Pickup-now must start the dropoff search, carrying the service chosen on the carousel.
        assertTrue(main.findViewById(R.id.mainActivity_pickupNowLayout).performClick());
        Intent toDropoff = nextStarted(main);
        assertEquals(SelectAddressActivity.class.getName(), toDropoff.getComponent().getClassName());
        assertEquals(AddressSearchType.DROPOFF, toDropoff.getSerializableExtra("ADDRESS_TYPE"));
        assertEquals("Executive", ((JobService) toDropoff.getSerializableExtra("SERVICE")).caption);

        // The dropoff is searched by name and picked from what the server found.
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, toDropoff).setup().get();
        View selectRoot = select.getWindow().getDecorView();
        EditText search = find(selectRoot, EditText.class, v -> v.getId() == R.id.addressSearchView_addressEditTextView);
        assertNotNull("no dropoff search field", search);
        search.setText("100 Strand");
        settle(() -> textView(selectRoot, R.id.addressItem_nameTextView, "100 Strand, London") != null);
        TextView found = textView(selectRoot, R.id.addressItem_nameTextView, "100 Strand, London");
        assertNotNull("100 Strand was not found", found);
        View row = found;
        // The click handler is on the row that is the RecyclerView's direct child.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());

        Intent toDetails = nextStarted(select);
        assertEquals(BookingDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class, toDetails).setup().get();
        View detailsRoot = details.getWindow().getDecorView();
        // Waits for a price text view whose text starts with the currency prefix, skipping price
        // views that show anything else.
        settle(() -> find(detailsRoot, TextView.class, v -> v.getId() == R.id.viewHolder_priceTextView
                && v.getText().toString().startsWith("\u00a3")) != null);
        TextView priceView = find(detailsRoot, TextView.class, v -> v.getId() == R.id.viewHolder_priceTextView
                && v.getText().toString().startsWith("\u00a3"));
        assertNotNull("no price was shown", priceView);
        // Kept to compare with the stored booking's formatted gross.
        String shownPrice = priceView.getText().toString();

        // Confirming must close the details screen and start main with the new booking's id.
        assertTrue(details.findViewById(R.id.bookingDetailsActivity_confirmButton).performClick());
        settle(details::isFinishing);
        assertTrue("the booking details screen did not close", details.isFinishing());
        Intent backToMain = nextStarted(details);
        assertEquals(MainActivity.class.getName(), backToMain.getComponent().getClassName());
        Object bookingId = backToMain.getSerializableExtra("JOB_CONFIRMED_ID");
        assertNotNull(bookingId);

        // Delivers the intent to the main screen that is already running; main then starts the
        // booking's screen.
        mainController.newIntent(backToMain);
        Intent toBooking = nextStarted(main);
        assertEquals(HistoryItemActivity.class.getName(), toBooking.getComponent().getClassName());
        HistoryItemActivity booking = Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup().get();
        // The booking's screen first opens the success modal, identified by its fragment tag.
        Intent toSuccess = nextStarted(booking);
        assertEquals("SUCCESS_CONFIRM_BOOKING_FRAGMENT", toSuccess.getStringExtra("FRAGMENT_CONTENT_TAG"));
        BaseActionActivity success = Robolectric.buildActivity(BaseActionActivity.class, toSuccess).setup().get();
        // Waits until the header view exists; its text must contain the stored booking number.
        settle(() -> success.findViewById(R.id.successConfirmBookingModalFragment_headerTextView) != null);
        String header = text(success, R.id.successConfirmBookingModalFragment_headerTextView);

        DetailedBookingsResponse history = value(session.run(
                new LoadHistoryJobsAction(Collections.singletonList(CustomerType.RETAIL), false)));
        // Only the booking just made exists, so index 0 is that booking.
        assertEquals(1, history.bookings.size());
        BookingDetails made = history.bookings.get(0);
        assertEquals(bookingId, made.id);
        assertTrue(header, header.contains(made.number));
        assertEquals("Executive", made.service.caption);
        // The price shown before confirming must equal the stored formatted gross text exactly.
        assertEquals(shownPrice, made.price.gross.formattedValue);
        assertEquals(2, made.getStops().size());
        // Stop 0 is the pickup found from the position; stop 1 is the searched dropoff.
        assertEquals(pickup, made.getStops().get(0).address.caption);
        assertEquals("100 Strand, London", made.getStops().get(1).address.caption);
    }
}
