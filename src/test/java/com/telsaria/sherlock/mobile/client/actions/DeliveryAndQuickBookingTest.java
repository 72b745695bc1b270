/*
 * Drives the client's delivery, signature and quick-booking actions end to end against a server
 * run by ClientSession under Robolectric, with a retail customer registered and logged in before
 * each test. Confirmed jobs finish only when the server clock is moved past RIDE_OVER. Each
 * booking is then checked by reloading the history and picking it out of the local store by id, so
 * the assertions see what the history screen would hold. The quick-booking and favourite tests all
 * start from a finished ride made by pastRide.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.booking.GetBookingsByBookingStatus;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableCustomerServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.delivery.LoadDeliverySignatureAction;
import com.telsaria.sherlock.mobile.client.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.history.QuickBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.RemoveFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginAnonymousAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DeliveryStatus;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadCustomerServiceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.QuickBookingResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Deliveries (a courier job with its contacts and payer, signed for on arrival) and bookings made
 * again from an earlier one: repeated, returned, or picked from the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAndQuickBookingTest {

    /**
     * Used both to register the customer and as the sender's contact phone on the courier job.
     */
    private static final String PHONE = "+447700900131";
    /**
     * Customer types passed to the history and favourite loads, so only retail bookings are asked
     * for.
     */
    private static final List<CustomerType> RETAIL = Collections.singletonList(CustomerType.RETAIL);
    /** Longer than any ride of the stand-in takes from booking to drop-off. */
    private static final long RIDE_OVER = 15 * 60_000;

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Cara Lowe", "cara@example.com", PHONE);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * A new job from Baker Street to the Strand on the named service, with the customer's booking
     * data set up as the booking screens do it.
     */
    private JobContext job(String caption) throws Exception {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        // The service is picked by its caption from those offered between the two addresses, so
        // "Standard" and "Courier" must both be offered there.
        return session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, caption));
    }

    /** The booking as the history screen stored it after loading the history. */
    private BookingDetails loaded(UUID id) throws Exception {
        // Loading the history refreshes the local store; the response itself is unwrapped and
        // thrown away.
        value(session.run(new LoadHistoryJobsAction(RETAIL, false)));
        // Asks for every BookingStatus, so the booking is found whatever state it has reached,
        // booked or done.
        for (BookingDetails booking : session.run(new GetBookingsByBookingStatus(Arrays.asList(BookingStatus.values())))) {
            if (booking.id.equals(id)) {
                return booking;
            }
        }
        // Fails the test instead of returning null, so a booking missing from the store shows up
        // here and not as a later NullPointerException.
        throw new AssertionError("booking " + id + " not stored");
    }

    /** A standard taxi from Baker Street to the Strand, over and loaded into the history. */
    private BookingDetails pastRide() throws Exception {
        ConfirmJobResponse confirmed = session.confirm(job("Standard"), CustomerType.RETAIL);
        // 15 × 60,000 ms = 900,000 ms moves the server clock past the ride's end, so the reload
        // below finds it DONE.
        session.server.passTime(RIDE_OVER);
        BookingDetails booking = loaded(confirmed.booking.id);
        assertEquals(BookingStatus.DONE, booking.status);
        return booking;
    }

    /**
     * Turns stops into their address captions in stop order, so routes compare as plain lists and
     * a return trip compares against the reversed list.
     */
    private static List<String> route(List<Stop> stops) {
        List<String> route = new ArrayList<>();
        for (Stop stop : stops) {
            route.add(stop.address.caption);
        }
        return route;
    }

    @Test
    public void courierDeliveryGoesWithItsContactsAndPayerAndIsSignedFor() throws Exception {
        JobContext job = job("Courier");
        assertTrue(job.service.delivery);
        assertTrue("cash is paid in the car, so the delivery screen asks who pays", job.paymentTypePojo.payInCar);
        // As DeliveryActivity leaves the job: the sender hands the parcel over, the recipient's
        // contact comes from the stop screen and the recipient is picked as the payer.
        Stop sender = job.stops.get(0);
        Stop recipient = job.stops.get(1);
        // These fields are set on the job before confirming, so the reload below shows whether
        // they survived the round trip through the server and the history store.
        sender.operationType = StopOperationType.PICKUP;
        sender.contact = new Contact("Cara Lowe", PHONE, "", CustomerType.RETAIL);
        sender.notes = "Ring the top bell";
        sender.paymentAddress = false;
        recipient.operationType = StopOperationType.DROP;
        recipient.contact = new Contact("Dan Price", "+447700900132", "", CustomerType.RETAIL);
        recipient.paymentAddress = true;
        UUID id = session.confirm(job, CustomerType.RETAIL).booking.id;

        // Reloaded straight after booking, before any time passes, so the drop stop is still
        // waiting and has no signature yet.
        BookingDetails booked = loaded(id);
        Stop from = booked.getStops().get(0);
        Stop to = booked.getStops().get(1);
        assertEquals(StopOperationType.PICKUP, from.operationType);
        assertEquals("Ring the top bell", from.notes);
        assertFalse(from.paymentAddress);
        assertEquals(StopOperationType.DROP, to.operationType);
        assertEquals("Dan Price", to.contact.name);
        assertEquals("+447700900132", to.contact.phone);
        assertTrue(to.paymentAddress);
        assertEquals(DeliveryStatus.PENDING, to.deliveryDetails.status);
        assertNull(to.deliveryDetails.getSignatureUUID());

        // After the ride, the pickup stop moves to PARCEL_TAKEN and the drop stop to
        // PARCEL_DELIVERED with a signature id.
        session.server.passTime(RIDE_OVER);
        BookingDetails delivered = loaded(id);
        assertEquals(BookingStatus.DONE, delivered.status);
        assertEquals(DeliveryStatus.PARCEL_TAKEN, delivered.getStops().get(0).deliveryDetails.status);
        Stop signedFor = delivered.getStops().get(1);
        assertEquals(DeliveryStatus.PARCEL_DELIVERED, signedFor.deliveryDetails.status);

        // As DeliverySignatureModalFragment loads it: into the app's cache, as a PNG image.
        UUID signatureId = signedFor.deliveryDetails.getSignatureUUID();
        File signature = value(session.run(new LoadDeliverySignatureAction(signatureId)));
        // The file is named after the signature id: cacheDir/signatures/<id>.png.
        assertEquals(new File(new File(MetaHelper.app().getCacheDir(), "signatures"), signatureId + ".png"), signature);
        byte[] png = Files.readAllBytes(signature.toPath());
        // The first four bytes must be the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // Shown again, it comes from the cache, with no server to ask.
        session.stop();
        // The second load must give the same bytes as the first, even though the server is gone.
        assertArrayEquals(png, Files.readAllBytes(value(session.run(new LoadDeliverySignatureAction(signatureId))).toPath()));
    }

    @Test
    public void signatureNotGivenIsAnErrorAndLeavesNoFile() {
        // A random id the server has no signature for.
        UUID unknown = UUID.randomUUID();
        RestActionResult<File> result = session.run(new LoadDeliverySignatureAction(unknown));
        assertFalse(result.isSuccessful());
        File signatures = new File(MetaHelper.app().getCacheDir(), "signatures");
        // Neither the final .png nor a .tmp file may remain, so a failed download leaves nothing
        // that a later load could mistake for a cached signature.
        assertFalse(new File(signatures, unknown + ".png").exists());
        assertFalse(new File(signatures, unknown + ".tmp").exists());
    }

    /** The services the booking screen offers the customer type for the job. */
    private List<String> offered(CustomerType type, JobContext job) {
        // The OK status is checked here, so callers compare only the service captions.
        LoadCustomerServiceResponse response = value(session.run(new LoadAvailableCustomerServiceListAction(type, job)));
        assertEquals(ResponseStatus.OK, response.status);
        List<String> captions = new ArrayList<>();
        for (ServiceItem item : response.serviceItems) {
            captions.add(item.service.caption);
        }
        return captions;
    }

    @Test
    public void anonymousCustomerIsOfferedNoDeliveryService() throws Exception {
        JobContext job = job("Standard");
        // The logged-in retail customer is offered the courier service for the same job, so its
        // absence below comes from the customer type alone.
        assertTrue(offered(CustomerType.RETAIL, job).contains("Courier"));

        // Logs in anonymously in the same session and reuses the job built while logged in as
        // retail.
        assertEquals(ResponseStatus.OK, value(session.run(new LoginAnonymousAction())).status);
        List<String> offered = offered(CustomerType.ANONYMOUS, job);
        assertTrue(offered.contains("Standard"));
        assertFalse(offered.contains("Courier"));
    }

    @Test
    public void pastRideIsBookedAgainAndBackAsNewBookings() throws Exception {
        BookingDetails past = pastRide();
        List<String> route = route(past.getStops());

        // As the history screens ask for it: the job comes back and opens the booking screen.
        QuickBookingResponse repeat = value(session.run(new QuickBookingAction(past, BookingOperationType.REPEAT)));
        assertEquals(ResponseStatus.OK, repeat.status);
        assertEquals(CustomerType.RETAIL, repeat.customerType);
        // A repeat comes back as an ASAP job, whatever the time of the past ride.
        assertTrue(repeat.job.asap);
        assertEquals(route, route(repeat.job.stops));
        // The returned job is prepared for the customer type before confirming, as the booking
        // screen would do.
        ConfirmJobResponse again = session.confirm(session.prepared(repeat.job, CustomerType.RETAIL), CustomerType.RETAIL);
        assertNotEquals(past.id, again.booking.id);
        assertEquals(BookingStatus.BOOKED, loaded(again.booking.id).status);
        // Booking again makes a new booking and never changes the original.
        assertEquals("the past ride stays as it was", BookingStatus.DONE, loaded(past.id).status);

        QuickBookingResponse back = value(session.run(new QuickBookingAction(past, BookingOperationType.RETURN)));
        assertEquals(ResponseStatus.OK, back.status);
        // A return reverses the stops, so a route [A, B] comes back as [B, A].
        List<String> reversed = new ArrayList<>(route);
        Collections.reverse(reversed);
        assertEquals(reversed, route(back.job.stops));
        UUID returnId = session.confirm(session.prepared(back.job, CustomerType.RETAIL), CustomerType.RETAIL).booking.id;
        // The reversed order survives confirming and reloading from the history.
        assertEquals(reversed, route(loaded(returnId).getStops()));
    }

    @Test
    public void bookingWhosePickupIsOutsideTheAreaIsNotBookedAgain() throws Exception {
        // A booking the history shows from the server, not stored, that set off from Cambridge.
        BookingDetails elsewhere = pastRide();
        // A random id means no booking with this id is held in the local store.
        elsewhere.id = UUID.randomUUID();
        Address pickup = elsewhere.getStops().get(0).address;
        // Moves the pickup to 52.2053, 0.1218, away from the Baker Street to Strand area the other
        // tests book in.
        pickup.latitude = 52.2053;
        pickup.longitude = 0.1218;

        QuickBookingResponse refused = value(session.run(new QuickBookingAction(elsewhere, BookingOperationType.REPEAT)));
        // The server refuses the address and sends no job, so there is nothing for a booking
        // screen to open.
        assertEquals(ResponseStatus.ADDRESS_SEARCH_FAILED, refused.status);
        assertNull(refused.job);
    }

    @Test
    public void favouriteBookingIsListedBookedAgainAndRemoved() throws Exception {
        BookingDetails past = pastRide();
        // A name of one space is refused, and nothing is listed after that.
        assertEquals(ResponseStatus.FIELDS_VALIDATION_FAILED,
                value(session.run(new CreateFavouriteBookingAction(past, " "))).status);
        assertTrue(session.run(new GetFavouriteBookingsAction(RETAIL)).isEmpty());

        assertEquals(ResponseStatus.OK, value(session.run(new CreateFavouriteBookingAction(past, "Office run"))).status);
        // The history is reloaded before listing, since favourites are read back from the local
        // store.
        loaded(past.id);
        // As FavoriteBookingsListFragment lists them: for the logged-in customers, with their stops.
        List<BookingDetails> favourites = session.run(new GetFavouriteBookingsAction(ProfileUtils.getLoginCustomerTypes()));
        assertEquals(1, favourites.size());
        BookingDetails favourite = favourites.get(0);
        assertEquals(past.id, favourite.id);
        assertEquals("Office run", favourite.favouriteName);
        assertEquals(route(past.getStops()), route(favourite.getStops()));
        // A favourite made as retail is not listed for corporate customers.
        assertTrue(session.run(new GetFavouriteBookingsAction(Collections.singletonList(CustomerType.CORPORATE))).isEmpty());

        // Picked, MainActivity books it again as a repeat.
        QuickBookingResponse repeat = value(session.run(new QuickBookingAction(favourite, BookingOperationType.REPEAT)));
        assertEquals(ResponseStatus.OK, repeat.status);
        UUID again = session.confirm(session.prepared(repeat.job, CustomerType.RETAIL), CustomerType.RETAIL).booking.id;
        assertEquals(route(past.getStops()), route(loaded(again).getStops()));

        // Swiped away, it leaves the favourites for good.
        assertEquals(ResponseStatus.OK, value(session.run(new RemoveFavouriteBookingAction(favourite))).status);
        assertTrue(session.run(new GetFavouriteBookingsAction(RETAIL)).isEmpty());
        // Reloading the history after removal does not bring the favourite back.
        loaded(past.id);
        assertTrue(session.run(new GetFavouriteBookingsAction(RETAIL)).isEmpty());
    }
}
