package com.telsaria.sherlock.mobile.client.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.booking.GetBookingsByBookingStatus;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.history.CancelBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetCancellationChargeAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.actions.history.HideBookingAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import bookingserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class BookingAfterCareTest {

    private static final String PHONE = "+447700900124";
    private static final List<CustomerType> RETAIL = Collections.singletonList(CustomerType.RETAIL);

    private BookingServer server;
    private ClientAppScope_Metacode.MetaScopeImpl<?> scope;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new BookingServer();
        int port = server.start(0);
        scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope();
        SharedPreferences prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        prefs.edit().putString(C.prefs.WORKING_SERVER_URI, "http://127.0.0.1:" + port).commit();
        ClientRestManager rest = scope.com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
        rest.setEndpoint(rest.getServerEndpoint());
        run(new RegistrationAction("Ben Hart", "ben@example.com", PHONE));
        List<String> sent = server.messagesTo(PHONE);
        String password = sent.get(sent.size() - 1).replace("Your password is ", "");
        assertEquals(ResponseStatus.OK, run(new LoginRetailAction(password, PHONE, false)).value.status);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <R> R run(Action<R> action) throws Exception {
        ActionExecutor executor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        final Object[] outcome = new Object[2];
        executor.execute(action, new ActionExecutor.Callback<R>() {
            @Override
            public void onActionSucceeded(R result) {
                outcome[0] = result;
                outcome[1] = Boolean.TRUE;
            }

            @Override
            public void onActionFailed(Throwable t) {
                outcome[1] = t;
            }
        });
        for (int i = 0; i < 2000 && outcome[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (outcome[1] instanceof Throwable) {
            throw new AssertionError((Throwable) outcome[1]);
        }
        @SuppressWarnings("unchecked")
        R result = (R) outcome[0];
        return result;
    }

    private <T> T value(RestActionResult<T> result) {
        assertTrue(String.valueOf(result), result.isSuccessful());
        return result.value;
    }

    /**
     * A taxi from Baker Street to the Strand, priced and confirmed as the booking screens do it.
     */
    private ConfirmJobResponse confirmTaxi() throws Exception {
        Address pickup = value(run(new AddressSearchByPositionAction(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL)));
        Address dropoff = value(run(new AddressSearchByPositionAction(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL)));
        JobService standard = null;
        LoadServicesResponse services = value(run(new LoadAvailableServiceListAction(pickup, dropoff, null)));
        for (JobService service : services.services) {
            if ("Standard".equals(service.caption)) {
                standard = service;
            }
        }
        List<Stop> stops = new ArrayList<>();
        stops.add(new Stop(pickup));
        stops.add(new Stop(dropoff));
        JobContext job = run(new CreateNewJobAction(stops, standard, null));
        SharedPreferences prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        HashMap<CustomerType, String> customerPayments = new HashMap<>();
        for (CustomerType type : CustomerType.values()) {
            customerPayments.put(type, prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(type), ""));
        }
        run(new InitBookingDataForCustomerAction(job, CustomerType.RETAIL, customerPayments));
        job.price = value(run(new CalculatePriceAction(job, CustomerType.RETAIL, job.service, job.asap, job.date))).price;
        ConfirmJobResponse confirmed = value(run(new ConfirmJobAction(job, CustomerType.RETAIL, false, null)));
        assertEquals(ResponseStatus.OK, confirmed.status);
        return confirmed;
    }

    private List<BookingDetails> stored(BookingStatus status) throws Exception {
        return run(new GetBookingsByBookingStatus(Collections.singletonList(status)));
    }

    @Test
    public void cancelledBookingShowsCancelledInHistoryAndStore() throws Exception {
        ConfirmJobResponse confirmed = confirmTaxi();
        value(run(new LoadHistoryJobsAction(RETAIL, false)));
        assertEquals(1, stored(BookingStatus.BOOKED).size());

        CancelBookingResponse charge = value(run(new GetCancellationChargeAction(confirmed.booking.id, CustomerType.RETAIL)));
        assertEquals(ResponseStatus.OK, charge.status);
        assertEquals(confirmed.booking.id, charge.bookingId);
        assertEquals(CustomerType.RETAIL, charge.customerType);
        assertNull("no charge before the driver waits at the pickup", charge.type);

        CancelBookingResponse cancelled = value(run(new CancelBookingAction(charge.bookingId, charge.customerType)));
        assertEquals(ResponseStatus.OK, cancelled.status);
        assertEquals(BookingStatus.CANCELLED, cancelled.bookingDetails.status);

        CancelBookingResponse again = value(run(new CancelBookingAction(confirmed.booking.id, CustomerType.RETAIL)));
        assertEquals(ResponseStatus.BOOKING_ALREADY_CANCELLED, again.status);

        DetailedBookingsResponse history = value(run(new LoadHistoryJobsAction(RETAIL, false)));
        assertEquals(1, history.bookings.size());
        BookingDetails listed = history.bookings.get(0);
        assertEquals(confirmed.booking.id, listed.id);
        assertEquals(BookingStatus.CANCELLED, listed.status);
        assertFalse(listed.cancellable);

        assertTrue(stored(BookingStatus.BOOKED).isEmpty());
        List<BookingDetails> stored = stored(BookingStatus.CANCELLED);
        assertEquals(1, stored.size());
        assertEquals(confirmed.booking.number, stored.get(0).number);
        assertFalse(stored.get(0).cancellable);
    }

    @Test
    public void favouriteIsKeptUntilTheFinishedBookingIsHidden() throws Exception {
        ConfirmJobResponse confirmed = confirmTaxi();
        value(run(new LoadHistoryJobsAction(RETAIL, false)));
        BookingDetails booking = stored(BookingStatus.BOOKED).get(0);

        assertEquals(ResponseStatus.OK, value(run(new CreateFavouriteBookingAction(booking, "Office run"))).status);
        List<BookingDetails> favourites = run(new GetFavouriteBookingsAction(RETAIL));
        assertEquals(1, favourites.size());
        assertEquals(confirmed.booking.id, favourites.get(0).id);
        assertEquals("Office run", favourites.get(0).favouriteName);

        assertEquals(ResponseStatus.OPERATION_UNAVAILABLE, value(run(new HideBookingAction(booking))).status);
        assertEquals(1, stored(BookingStatus.BOOKED).size());

        value(run(new CancelBookingAction(booking.id, CustomerType.RETAIL)));
        DetailedBookingsResponse history = value(run(new LoadHistoryJobsAction(RETAIL, false)));
        assertEquals(BookingStatus.CANCELLED, history.bookings.get(0).status);
        assertTrue("the favourite survives the server's copy", history.bookings.get(0).favourite);
        assertEquals(1, run(new GetFavouriteBookingsAction(RETAIL)).size());

        assertEquals(ResponseStatus.OK, value(run(new HideBookingAction(history.bookings.get(0)))).status);
        assertTrue(stored(BookingStatus.CANCELLED).isEmpty());
        assertTrue(run(new GetFavouriteBookingsAction(RETAIL)).isEmpty());

        // The whole history again, as after a new login, not just what changed since the last load.
        SharedPreferences prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        prefs.edit().remove(C.orm.RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE).commit();
        assertTrue(value(run(new LoadHistoryJobsAction(RETAIL, false))).bookings.isEmpty());
        assertTrue(stored(BookingStatus.CANCELLED).isEmpty());
    }
}
