/*
 * Tests cancelling, marking as a favourite and hiding a retail booking, checking each server reply
 * against both the history response and local storage. Each test confirms one taxi on a fresh,
 * logged-in session and loads the history so the booking is stored before acting on it. A booking
 * is then checked by status after each action, to show whether it moved between statuses, stayed
 * or was removed. The last test clears the history's last-update date to show that a full reload
 * does not bring a hidden booking back.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.actions.booking.GetBookingsByBookingStatus;
import com.telsaria.sherlock.mobile.client.actions.history.CancelBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetCancellationChargeAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.actions.history.HideBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class BookingAfterCareTest {

    /**
     * Registration phone for this class, one digit apart from the other test classes' numbers.
     */
    private static final String PHONE = "+447700900124";
    /**
     * A one-element list for actions that take several customer types.
     */
    private static final List<CustomerType> RETAIL = Collections.singletonList(CustomerType.RETAIL);

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Ben Hart", "ben@example.com", PHONE);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * A taxi from Baker Street to the Strand, priced and confirmed as the booking screens do it.
     */
    private ConfirmJobResponse confirmTaxi() throws Exception {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        // Confirms straight away at the current server time, so the booking is still BOOKED and
        // can be cancelled.
        return session.confirm(job, CustomerType.RETAIL);
    }

    private List<BookingDetails> stored(BookingStatus status) throws Exception {
        // Reads local storage only, so it shows what the last history load or action wrote, not
        // what the server holds.
        return session.run(new GetBookingsByBookingStatus(Collections.singletonList(status)));
    }

    @Test
    public void cancelledBookingShowsCancelledInHistoryAndStore() throws Exception {
        ConfirmJobResponse confirmed = confirmTaxi();
        // The reply is discarded; the load is what puts the booking into local storage as BOOKED.
        value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        assertEquals(1, stored(BookingStatus.BOOKED).size());

        CancelBookingResponse charge = value(session.run(new GetCancellationChargeAction(confirmed.booking.id, CustomerType.RETAIL)));
        assertEquals(ResponseStatus.OK, charge.status);
        assertEquals(confirmed.booking.id, charge.bookingId);
        assertEquals(CustomerType.RETAIL, charge.customerType);
        assertNull("no charge before the driver waits at the pickup", charge.type);

        // Cancels with the id and customer type echoed in the charge reply.
        CancelBookingResponse cancelled = value(session.run(new CancelBookingAction(charge.bookingId, charge.customerType)));
        assertEquals(ResponseStatus.OK, cancelled.status);
        assertEquals(BookingStatus.CANCELLED, cancelled.bookingDetails.status);

        // A second cancel of the same booking is refused, not repeated.
        CancelBookingResponse again = value(session.run(new CancelBookingAction(confirmed.booking.id, CustomerType.RETAIL)));
        assertEquals(ResponseStatus.BOOKING_ALREADY_CANCELLED, again.status);

        DetailedBookingsResponse history = value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        assertEquals(1, history.bookings.size());
        BookingDetails listed = history.bookings.get(0);
        assertEquals(confirmed.booking.id, listed.id);
        assertEquals(BookingStatus.CANCELLED, listed.status);
        assertFalse(listed.cancellable);

        // After the reload the booking appears under CANCELLED and no longer under BOOKED, so the
        // stored copy was updated rather than duplicated.
        assertTrue(stored(BookingStatus.BOOKED).isEmpty());
        List<BookingDetails> stored = stored(BookingStatus.CANCELLED);
        assertEquals(1, stored.size());
        assertEquals(confirmed.booking.number, stored.get(0).number);
        assertFalse(stored.get(0).cancellable);
    }

    @Test
    public void favouriteIsKeptUntilTheFinishedBookingIsHidden() throws Exception {
        ConfirmJobResponse confirmed = confirmTaxi();
        value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        // The stored copy is passed on, because the favourite and hide actions take a whole
        // BookingDetails.
        BookingDetails booking = stored(BookingStatus.BOOKED).get(0);

        assertEquals(ResponseStatus.OK, value(session.run(new CreateFavouriteBookingAction(booking, "Office run"))).status);
        List<BookingDetails> favourites = session.run(new GetFavouriteBookingsAction(RETAIL));
        assertEquals(1, favourites.size());
        assertEquals(confirmed.booking.id, favourites.get(0).id);
        assertEquals("Office run", favourites.get(0).favouriteName);

        // A booking that is still under way cannot be hidden, and the stored copy stays.
        assertEquals(ResponseStatus.OPERATION_UNAVAILABLE, value(session.run(new HideBookingAction(booking))).status);
        assertEquals(1, stored(BookingStatus.BOOKED).size());

        value(session.run(new CancelBookingAction(booking.id, CustomerType.RETAIL)));
        DetailedBookingsResponse history = value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        assertEquals(BookingStatus.CANCELLED, history.bookings.get(0).status);
        assertTrue("the favourite survives the server's copy", history.bookings.get(0).favourite);
        // Both the reload and the favourites list still show the favourite after the status
        // changes.
        assertEquals(1, session.run(new GetFavouriteBookingsAction(RETAIL)).size());

        // Hiding is accepted once the booking is cancelled. It removes the booking from storage
        // and from the favourites.
        assertEquals(ResponseStatus.OK, value(session.run(new HideBookingAction(history.bookings.get(0)))).status);
        assertTrue(stored(BookingStatus.CANCELLED).isEmpty());
        assertTrue(session.run(new GetFavouriteBookingsAction(RETAIL)).isEmpty());

        // The whole history again, as after a new login, not just what changed since the last load.
        SharedPreferences prefs = session.prefs();
        // Without the last-update date, the next history load asks for everything rather than only
        // the changes.
        prefs.edit().remove(C.orm.RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE).commit();
        // Even the full reload does not return the hidden booking, so it is not stored again.
        assertTrue(value(session.run(new LoadHistoryJobsAction(RETAIL, false))).bookings.isEmpty());
        assertTrue(stored(BookingStatus.CANCELLED).isEmpty());
    }
}
