/*
 * Tests booking a retail taxi from start to end, a refused pickup outside the service area, and
 * reading stored services while new loads replace them. The main test builds addresses and a
 * service, checks the price against the fare rule worked out in roadKm, confirms the job, and
 * finds the booking both in the history reply and in local storage with its stops in order. The
 * refusal test shows that listing services and confirming a job both reject the out-of-area pickup
 * and that nothing is stored. The concurrency test runs service loads on a second thread through
 * the same ActionExecutor while the test thread keeps reading.
 */
package com.telsaria.sherlock.mobile.client.actions;

import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.booking.GetBookingsByBookingStatus;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class BookingFlowTest {

    /**
     * Registration phone for this class, one digit apart from the other test classes' numbers.
     */
    private static final String PHONE = "+447700900123";

    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        session.registerAndLogIn("Ann Lee", "ann@example.com", PHONE);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * Road distance as the server reckons it: the straight line and a fifth more for the turns.
     */
    private static double roadKm(Address from, Address to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        // The haversine term from the latitude and longitude differences, with the longitude part
        // scaled by the cosine of both latitudes.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The great-circle distance on a 6371 km Earth, times 1.2. For the Baker Street to Strand
        // points this is about 2.71 km, or about 3.25 km by road.
        return 2 * 6371.0 * Math.asin(Math.sqrt(h)) * 1.2;
    }

    @Test
    public void customerBooksTaxiAndFindsItInHistory() throws Exception {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        assertTrue(pickup.caption, pickup.caption.contains("Baker Street"));
        assertNotNull(dropoff.caption);

        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        // A new job starts with the CASH payment type without the test choosing one.
        assertEquals("CASH", job.paymentTypePojo.code);

        PriceResponse price = value(session.run(new CalculatePriceAction(job, CustomerType.RETAIL, job.service, job.asap, job.date)));
        assertEquals(ResponseStatus.OK, price.status);
        // A 6.00 minimum, otherwise 3.00 plus 1.80 per road km. For about 3.25 km that is 3.00
        // plus 5.85, or 8.85, above the minimum.
        double fare = Math.max(6.00, 3.00 + 1.80 * roadKm(pickup, dropoff));
        assertEquals(fare, price.price.gross.value.doubleValue(), 0.005);
        // The calculated price goes on the job before confirming, and the booking later shows the
        // same gross.
        job.price = price.price;

        ConfirmJobResponse confirmed = value(session.run(new ConfirmJobAction(job, CustomerType.RETAIL, false, null)));
        assertEquals(ResponseStatus.OK, confirmed.status);
        assertNotNull(confirmed.booking.number);

        DetailedBookingsResponse history = value(session.run(new LoadHistoryJobsAction(Collections.singletonList(CustomerType.RETAIL), false)));
        assertEquals(1, history.bookings.size());
        BookingDetails listed = history.bookings.get(0);
        assertEquals(confirmed.booking.id, listed.id);
        assertEquals(BookingStatus.BOOKED, listed.status);
        // compareTo rather than equals, because BigDecimal.equals also compares scale, so 8.85 and
        // 8.850 would differ.
        assertEquals(0, price.price.gross.value.compareTo(listed.price.gross.value));

        List<BookingDetails> stored = session.run(new GetBookingsByBookingStatus(Collections.singletonList(BookingStatus.BOOKED)));
        assertEquals(1, stored.size());
        BookingDetails booking = stored.get(0);
        assertEquals(confirmed.booking.number, booking.number);
        // The stored payment type carries the display name, while the job carries the code.
        assertEquals("Cash", booking.paymentType.name);
        assertEquals(0, price.price.gross.value.compareTo(booking.price.gross.value));
        // Exactly two stops, the pickup first and the drop-off second.
        assertEquals(2, booking.getStops().size());
        assertEquals(pickup.caption, booking.getStops().get(0).address.caption);
        assertEquals(dropoff.caption, booking.getStops().get(1).address.caption);
    }

    @Test
    public void pickupOutsideServiceAreaIsRefusedAndNothingIsBooked() throws Exception {
        Address london = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        // The Standard service is taken while the only address in play is inside the area, so the
        // job below can still be built.
        JobService standard = session.service(london, null, "Standard");
        Address manchester = session.addressAt(AddressSearchType.PICKUP, 53.4808, -2.2426, CustomerType.RETAIL);

        // Listing services for the out-of-area pickup is already refused.
        LoadServicesResponse services = value(session.run(new LoadAvailableServiceListAction(manchester, london, null)));
        assertEquals(ResponseStatus.INVALID_OPERATIONAL_AREA, services.status);

        // Built with the in-area service anyway, to show that confirming refuses the pickup on its
        // own and does not rely on the service list.
        JobContext job = session.newJob(CustomerType.RETAIL, manchester, london, standard);
        ConfirmJobResponse confirmed = value(session.run(new ConfirmJobAction(job, CustomerType.RETAIL, false, null)));
        assertEquals(ResponseStatus.INVALID_OPERATIONAL_AREA, confirmed.status);
        assertNotNull(confirmed.errorMessage);
        assertNull(confirmed.booking);

        DetailedBookingsResponse history = value(session.run(new LoadHistoryJobsAction(Collections.singletonList(CustomerType.RETAIL), false)));
        // Neither the server's history nor local storage holds a booking after the refusal.
        assertTrue(history.bookings.isEmpty());
        assertTrue(session.run(new GetBookingsByBookingStatus(Collections.singletonList(BookingStatus.BOOKED))).isEmpty());
    }

    /**
     * The main screen reads the stored services on the main thread (calculateServiceDelay) while a
     * newer load from the screen replaces them on a worker; each read sees one load whole.
     */
    @Test
    public void servicesReadWhileANewerLoadReplacesThemComeWhole() throws Exception {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        // Called only to have services stored before the reads start, so the first read already
        // finds a non-empty list.
        session.service(pickup, null, "Standard");
        // The same executor that the session's actions run on, shared by both threads.
        ActionExecutor executor = session.scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        // An assertion failing on the second thread would not fail the test by itself, so the
        // error is kept here and checked after the thread ends.
        AtomicReference<Throwable> loadFailure = new AtomicReference<>();
        Thread loads = new Thread(() -> {
            try {
                for (int i = 0; i < 40; i++) {
                    // Each of the 40 loads must succeed and replace the stored services while the
                    // test thread reads them.
                    assertEquals(ResponseStatus.OK, executor.execute(new LoadAvailableServiceListAction(pickup, null, null)).value.status);
                }
            } catch (Throwable t) {
                loadFailure.set(t);
            }
        });
        loads.start();
        int reads = 0;
        // Keeps reading for as long as loads are running, so reads fall between and during them.
        while (loads.isAlive()) {
            List<JobService> services = executor.execute(new GetAvailableServiceListAction(CustomerType.RETAIL));
            assertTrue(services.size() > 0);
            for (JobService service : services) {
                // A service from a half-written load could lack its route settings. The caption
                // names the bad service in the failure message.
                assertNotNull(service.caption, service.routeSettings);
            }
            reads++;
        }
        assertNull(loadFailure.get());
        // Fails if the read loop ran no more than 40 times, with the count as the message.
        assertTrue(String.valueOf(reads), reads > 40);
    }
}
