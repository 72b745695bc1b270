package com.telsaria.sherlock.mobile.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.sherlock.mobile.client.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import bookingserver.BookingServer;

/**
 * The app as a test meets it: the stand-in booking server on a free port of this machine, the
 * app's server preference pointed at it, and actions run through the app's own executor.
 */
public class ClientSession {

    /**
     * Each session owns its server, and stop() must be called to free it.
     */
    public final BookingServer server = new BookingServer();
    public final ClientAppScope_Metacode.MetaScopeImpl<?> scope;

    public ClientSession() throws Exception {
        // Android creates the manifest's providers as the process starts; the host does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The port start returns is the one actually bound, and the preference below uses it.
        int port = server.start(0);
        scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope();
        // commit writes synchronously, so the value is in place before the endpoint is read back.
        prefs().edit().putString(C.prefs.WORKING_SERVER_URI, "http://127.0.0.1:" + port).commit();
        ClientRestManager rest = scope.com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
        // Points the shared REST manager at this session's server instead of whatever endpoint it
        // held before.
        rest.setEndpoint(rest.getServerEndpoint());
    }

    public void stop() {
        server.stop();
    }

    public SharedPreferences prefs() {
        return scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }

    public SharedPreferences encryptedPrefs() {
        EncryptedSharedPreferencesProvider provider = scope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        return provider.getPrefs();
    }

    /**
     * Runs the action as the screens do and hands back its result; a failed action fails the test.
     * The main looper runs without its clock moving on, so nothing the app schedules comes early.
     */
    public <R> R run(Action<R> action) {
        ActionExecutor executor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        // outcome[1] is null while the action runs, Boolean.TRUE on success and the Throwable on
        // failure. Keeping it apart from outcome[0] lets a null result count as done.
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
        // After 3000 rounds (at least 30 s of sleep) the loop gives up, and an unfinished action
        // comes back as a null result.
        for (int i = 0; i < 3000 && outcome[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        if (outcome[1] instanceof Throwable) {
            // The action's own exception is kept as the cause, so its stack trace shows in the
            // failure.
            throw new AssertionError((Throwable) outcome[1]);
        }
        @SuppressWarnings("unchecked")
        R result = (R) outcome[0];
        return result;
    }

    public static <T> T value(RestActionResult<T> result) {
        // The failure message is the result itself, so the refused status shows up in the test
        // output.
        assertTrue(String.valueOf(result), result.isSuccessful());
        return result.value;
    }

    /** Registers the customer and hands back the password that the server texted to the phone. */
    public String register(String name, String email, String phone) {
        assertEquals(ResponseStatus.OK, run(new RegistrationAction(name, email, phone)).value.status);
        List<String> sent = server.messagesTo(phone);
        // Takes the newest text to the phone, which must have the registration wording. If nothing
        // was sent, this throws IndexOutOfBoundsException.
        return sent.get(sent.size() - 1).replace("Your password is ", "");
    }

    public void registerAndLogIn(String name, String email, String phone) {
        String password = register(name, email, phone);
        assertEquals(ResponseStatus.OK, run(new LoginRetailAction(password, phone, false)).value.status);
    }

    /** The address found at the position, as the address pickers find it for the customer type. */
    public Address addressAt(AddressSearchType type, double latitude, double longitude, CustomerType customerType) {
        return value(run(new AddressSearchByPositionAction(type, latitude, longitude, customerType)));
    }

    /** The service of that caption among those the server offers for the route; the dropoff may be null. */
    public JobService service(Address pickup, Address dropoff, String caption) {
        LoadServicesResponse services = value(run(new LoadAvailableServiceListAction(pickup, dropoff, null)));
        assertEquals(ResponseStatus.OK, services.status);
        for (JobService service : services.services) {
            if (caption.equals(service.caption)) {
                return service;
            }
        }
        // A missing caption fails the test and names it.
        throw new AssertionError("no " + caption + " service");
    }

    /**
     * The job as the main and booking details screens make it: stops, the chosen service, then the
     * customer's payment type and contact.
     */
    public JobContext newJob(CustomerType customerType, Address pickup, Address dropoff, JobService service) {
        List<Stop> stops = new ArrayList<>();
        stops.add(new Stop(pickup));
        stops.add(new Stop(dropoff));
        // Stop order matters: the pickup comes first, then the dropoff.
        return prepared(run(new CreateNewJobAction(stops, service, null)), customerType);
    }

    /** What BookingDetailsActivity does with a job as it opens: the customer's default payment types. */
    public JobContext prepared(JobContext job, CustomerType customerType) {
        HashMap<CustomerType, String> customerPayments = new HashMap<>();
        for (CustomerType type : CustomerType.values()) {
            // Every customer type gets an entry, and a type with no stored default gets an empty
            // string.
            customerPayments.put(type, prefs().getString(ProfileUtils.getPrefsDefaultPaymentType(type), ""));
        }
        run(new InitBookingDataForCustomerAction(job, customerType, customerPayments));
        return job;
    }

    /** Prices the job and confirms it as the booking details screen does; the server must accept it. */
    public ConfirmJobResponse confirm(JobContext job, CustomerType customerType) {
        // The price is set on the job before ConfirmJobAction receives it.
        job.price = value(run(new CalculatePriceAction(job, customerType, job.service, job.asap, job.date))).price;
        ConfirmJobResponse confirmed = value(run(new ConfirmJobAction(job, customerType, false, null)));
        assertEquals(ResponseStatus.OK, confirmed.status);
        return confirmed;
    }

    /** Lets the main looper, its clock and the background actions run until the condition holds. */
    public static void settle(BooleanSupplier until) {
        // At most 1000 rounds of 50 ms of looper time (50 s), plus real sleep. If the condition
        // never holds it returns quietly, so callers assert afterwards.
        for (int i = 0; i < 1000 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause();
        }
    }

    private static void pause() {
        try {
            // This thread drives the main looper, so a real sleep gives the background threads
            // time to run between idles.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt ends the test as a failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
