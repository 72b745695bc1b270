/*
 * Tests the e-mail link into a booking and the amend of a booked ride, against a session started,
 * signed in and given location permission before each test. The link test resolves a view link
 * carrying a booking id, then follows the intents from the link screen through the main screen to
 * the booking's screen. It then checks that the amend opens once across a recreate. The amend test
 * works through actions alone and checks number, dropoff, price and status through stored. stored
 * loads the history, then looks the booking up among those held for every status.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.confirmTaxi;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.booking.GetBookingsByBookingStatus;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.history.QuickBookingAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.LoadBookingFromEmailActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * How a booking reaches the customer outside the booking screens: a link in a booking e-mail, and
 * the edit of a booked ride from its history screen (push messages: PushNotificationsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingNoticesTest {

    /**
     * Single-element list of the retail type, passed to history loads.
     */
    private static final List<CustomerType> RETAIL = Collections.singletonList(CustomerType.RETAIL);

    private ClientSession session;
    private Application app;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        signInAgreeingToTerms(session, "Cara Moss", "cara@example.com", "+447700900131");
        app = RuntimeEnvironment.getApplication();
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** The booking as the history loads and stores it. */
    private BookingDetails stored(UUID id) {
        // The history load runs first; the lookup then reads stored bookings of every status and
        // matches by id, failing with an assertion error if none matches.
        value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        for (BookingDetails booking : session.run(new GetBookingsByBookingStatus(Arrays.asList(BookingStatus.values())))) {
            if (booking.id.equals(id)) {
                return booking;
            }
        }
        throw new AssertionError("booking " + id + " is not stored");
    }

    private static double gross(BookingDetails booking) {
        // The gross price as a double; callers compare it with a 0.001 tolerance.
        return booking.price.gross.value.doubleValue();
    }

    @Test
    public void emailLinkOpensTheCustomersBookingOnItsScreen() {
        UUID id = confirmTaxi(session).booking.id;
        // A browsable view link with the booking id in its path, as an e-mail link would carry it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("taxielectric://booking/amend/" + id))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager must resolve the link to the link-loading screen, so the intent
        // filter the app declares is tested too.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen takes the e-mail link", target);
        assertEquals(LoadBookingFromEmailActivity.class.getName(), target.activityInfo.name);

        LoadBookingFromEmailActivity from = Robolectric.buildActivity(LoadBookingFromEmailActivity.class, link).setup().get();
        Intent toMain = nextStarted(from);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(id, toMain.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        // The link screen must already be finishing once it has handed over to main.
        assertTrue(from.isFinishing());

        // The main screen loads the booking from the server and hands over to its screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toBooking = null;
        // Main may start other screens before the booking's; up to ten started intents are read
        // until one targets HistoryItemActivity.
        for (int i = 0; i < 10 && (toBooking == null || !HistoryItemActivity.class.getName().equals(toBooking.getComponent().getClassName())); i++) {
            toBooking = nextStarted(main);
        }
        assertEquals(HistoryItemActivity.class.getName(), toBooking.getComponent().getClassName());
        assertEquals(id, toBooking.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        assertEquals(CustomerType.RETAIL, toBooking.getSerializableExtra("CUSTOMER_TYPE"));
        assertTrue("the link's amend runs on the booking's screen", toBooking.getBooleanExtra("AMEND_BOOKING_ACTION", false));

        // The booking's screen opens the amend once; turned to landscape, it shows the booking again and no second amend.
        ActivityController<HistoryItemActivity> booking = Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup();
        // The first intent the booking screen starts must be the amend, carrying a job context
        // with the booking's id.
        Intent toAmend = nextStarted(booking.get());
        assertEquals(id, ((JobContext) toAmend.getSerializableExtra("JOB_CONTEXT")).id);
        // Recreating replays a configuration change; two idles let restarted work run before
        // checking that nothing new was started.
        booking.recreate();
        idle();
        idle();
        assertNull("the amend opened again", shadowOf(booking.get()).getNextStartedActivity());
    }

    @Test
    public void amendedRideKeepsItsNumberWithTheNewDropoffAndPrice() {
        ConfirmJobResponse confirmed = confirmTaxi(session);
        BookingDetails booked = stored(confirmed.booking.id);
        // The booking must be amendable before the amend is built.
        assertTrue(booked.amendable);

        // Turns the stored booking into a job context for an amend.
        JobContext amend = value(session.run(new QuickBookingAction(booked, BookingOperationType.AMEND))).job;
        Address waterloo = session.addressAt(AddressSearchType.DROPOFF, 51.5033, -0.1145, CustomerType.RETAIL);
        // Replaces the last stop, the dropoff, with the new address.
        amend.stops.set(amend.stops.size() - 1, new Stop(waterloo));
        // The amend is prepared and confirmed for the same booking: id and number must stay, and
        // the gross must differ by more than 0.001.
        ConfirmJobResponse amended = session.confirm(session.prepared(amend, CustomerType.RETAIL), CustomerType.RETAIL);
        assertEquals(confirmed.booking.id, amended.booking.id);
        assertEquals(confirmed.booking.number, amended.booking.number);
        assertNotEquals(gross(confirmed.booking), gross(amended.booking), 0.001);

        BookingDetails after = stored(confirmed.booking.id);
        assertEquals(confirmed.booking.number, after.number);
        assertEquals(waterloo.caption, after.getStops().get(after.getStops().size() - 1).address.caption);
        // The stored gross must equal the price held in the amend job, within 0.001.
        assertEquals(amend.price.gross.value.doubleValue(), gross(after), 0.001);
        assertEquals(BookingStatus.BOOKED, after.status);

        // Once the driver is on the way the ride can't be changed any more.
        session.server.passTime(30_000);
        BookingDetails underWay = stored(confirmed.booking.id);
        assertEquals(BookingStatus.DRIVER_ON_WAY, underWay.status);
        JobContext late = value(session.run(new QuickBookingAction(underWay, BookingOperationType.AMEND))).job;
        // The late amend gets a fresh price before confirming; the status checked below must then
        // be BOOKING_NOT_AMENDABLE.
        late.price = value(session.run(new CalculatePriceAction(late, CustomerType.RETAIL, late.service, late.asap, late.date))).price;
        ConfirmJobResponse refused = value(session.run(new ConfirmJobAction(session.prepared(late, CustomerType.RETAIL), CustomerType.RETAIL, false, null)));
        assertEquals(ResponseStatus.BOOKING_NOT_AMENDABLE, refused.status);
        // Stop 1 still holds the earlier amend's dropoff, so the refused amend changed nothing
        // stored.
        assertEquals(waterloo.caption, stored(confirmed.booking.id).getStops().get(1).address.caption);
    }
}
