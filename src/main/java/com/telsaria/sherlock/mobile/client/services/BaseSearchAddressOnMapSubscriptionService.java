/*
 * Runs two independent RxJava polls: one loads the history jobs of the logged-in customer types,
 * keeps the active ones and publishes them, and the other checks the policy agreement and
 * publishes results with OK status. Each start method builds its subscription only when its field
 * is null, and each stop method unsubscribes and nulls that field, so a start after a stop begins
 * a fresh poll. The jobs poll stops itself on an error; the policy poll also stops on completion,
 * which happens once the retail login check fails. The nested event classes carry the results to
 * bus listeners.
 */
package com.telsaria.sherlock.mobile.client.services;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Polls the active bookings of the logged-in customers and the retail policy agreement on
 * background threads and publishes the results on the event bus; each poll runs only while its
 * subscription is started.
 */
public class BaseSearchAddressOnMapSubscriptionService {

    /**
     * Floor for the jobs poll delay, in seconds: a configured refresh period below ten is raised
     * to ten.
     */
    private static final int ACTIVE_JOBS_UPDATE_PERIOD = 10; //in seconds
    /**
     * Fixed delay, in seconds, between policy agreement checks; unlike the jobs poll, no setting
     * changes it.
     */
    private static final int AGREEMENT_POLICY_UPDATE_PERIOD = 60; //in seconds

    /**
     * Set through the constructor's injection call; both polls run their actions through it on
     * their background threads.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Null whenever the jobs poll is not running; the start and stop methods use this as their
     * running flag.
     */
    private Subscription monitorActiveJobsSubscription;
    private Subscription monitorAgreementPolicySubscription;

    public BaseSearchAddressOnMapSubscriptionService() {
        // Sets actionExecutor through the generated metacode, before either poll can be started.
        MetaHelper.inject(this);
    }

    /**
     * Does nothing when a jobs poll is already running, so repeated calls never stack polls.
     */
    public void startMonitorActiveJobsSubscription() {
        if (monitorActiveJobsSubscription == null) {
            // fromCallable runs one load per cycle and repeatWhen resubscribes only after that
            // load completes, so loads never overlap and each delay counts from the end of the
            // previous load.
            monitorActiveJobsSubscription = Observable
                    .fromCallable(() -> actionExecutor.execute(
                            new LoadHistoryJobsAction(ProfileUtils.getLoginCustomerTypes(), false)))
                    .repeatWhen(observable -> {
                        // The settings are read once, when repeatWhen sets up its handler, not on
                        // every cycle, so a changed refresh period takes effect only on the next
                        // start.
                        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());

                        // Takes the larger of the setting and the floor: a period of 30 gives 30
                        // seconds, a period of 5 gives 10, and a missing setting or period leaves
                        // 10.
                        int interval = ACTIVE_JOBS_UPDATE_PERIOD;
                        if (systemSettings != null && systemSettings.jobDetailsRefreshPeriod != null) {
                            interval = Math.max(systemSettings.jobDetailsRefreshPeriod, ACTIVE_JOBS_UPDATE_PERIOD);
                        }
                        return observable.delay(interval, TimeUnit.SECONDS);
                    })
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> {
                        // Unsuccessful or empty results publish nothing, so listeners keep the
                        // last published list until a later load succeeds.
                        if (result != null && result.isSuccessful() && result.value != null) {
                            // A successful load with no active bookings still publishes, with an
                            // empty list.
                            MetaHelper.bus().publish(new UpdateActiveJobsEvent(getActiveBookings(result)));
                        }
                    }, throwable -> stopMonitorActiveJobsSubscription());
        }
    }

    /**
     * Also called from the error handler, so after an error the field is null again and a later
     * start runs a new poll.
     */
    public void stopMonitorActiveJobsSubscription() {
        if (monitorActiveJobsSubscription != null) {
            monitorActiveJobsSubscription.unsubscribe();
            monitorActiveJobsSubscription = null;
        }
    }

    /**
     * Does nothing while a policy check poll is already running.
     */
    public void startMonitorAgreementPolicyObservable() {
        if (monitorAgreementPolicySubscription == null) {
            // takeWhile tests the retail login after each result; once it is false that result is
            // not delivered, the stream completes, and the completion handler stops the poll.
            monitorAgreementPolicySubscription = Observable
                    .fromCallable(() -> actionExecutor.execute(new CheckAgreementPolicyAction()))
                    .repeatWhen(observable -> observable.delay(AGREEMENT_POLICY_UPDATE_PERIOD, TimeUnit.SECONDS))
                    .takeWhile(result -> ProfileUtils.checkRetailLogin())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> {
                        // Only an OK status publishes; failed results, empty bodies and other
                        // statuses are dropped and the next check follows sixty seconds later.
                        if (result != null && result.isSuccessful() && result.value != null
                                && result.value.status == ResponseStatus.OK) {
                            MetaHelper.bus().publish(new CheckPolicyAgreementEvent(result.value));
                        }
                    }, throwable -> stopMonitorAgreementPolicyObservable(),
                            () -> stopMonitorAgreementPolicyObservable());
        }
    }

    /**
     * Called from both the error and the completion handler, so a poll ended by either leaves the
     * field null for a later start.
     */
    public void stopMonitorAgreementPolicyObservable() {
        if (monitorAgreementPolicySubscription != null) {
            monitorAgreementPolicySubscription.unsubscribe();
            monitorAgreementPolicySubscription = null;
        }
    }

    /**
     * The bookings not yet done, cancelled or still new, one per booking id, the nearest pickup
     * first.
     */
    private List<BookingListDto> getActiveBookings(RestActionResult<DetailedBookingsResponse> result) {
        // Keyed by booking id: a duplicate id keeps the later booking's data at the position where
        // the id first appeared, and the LinkedHashMap keeps server order ahead of the sort.
        Map<UUID, BookingDetails> activeBookings = new LinkedHashMap<>();
        // A null bookings list yields an empty result rather than an error.
        if (result.value.bookings != null) {
            for (BookingDetails booking : result.value.bookings) {
                // Null entries and bookings without a status are skipped.
                if (booking != null && isActive(booking.status)) {
                    activeBookings.put(booking.id, booking);
                }
            }
        }

        List<BookingListDto> bookings = new ArrayList<>();
        for (BookingDetails booking : activeBookings.values()) {
            bookings.add(toBookingListDto(booking));
        }
        // Sorts by date ascending with null dates last; Collections.sort is stable, so equal dates
        // keep server order.
        Collections.sort(bookings, new Comparator<BookingListDto>() {
            @Override
            public int compare(BookingListDto o1, BookingListDto o2) {
                // Example: a null date against 9:00 returns 1, placing the null after it; 9:00
                // against null returns -1; two nulls return 0.
                if (o1.date == null || o2.date == null) {
                    return o1.date == null ? (o2.date == null ? 0 : 1) : -1;
                }
                return o1.date.compareTo(o2.date);
            }
        });
        return bookings;
    }

    /**
     * A null status counts as inactive, as do NEW, DONE and CANCELLED; every other status passes.
     */
    private static boolean isActive(BookingStatus status) {
        return status != null && status != BookingStatus.NEW && status != BookingStatus.DONE
                && status != BookingStatus.CANCELLED;
    }

    private static BookingListDto toBookingListDto(BookingDetails booking) {
        BookingListDto dto = new BookingListDto();
        dto.id = booking.id;
        dto.customerType = booking.customerType;
        dto.number = booking.number;
        dto.status = booking.status;
        dto.date = booking.date;
        // A null asap flag becomes false.
        dto.asap = booking.asap != null && booking.asap;
        dto.service = booking.service;
        dto.routeInfo = booking.routeInfo;
        dto.driver = booking.driver;
        // Copies the stops so the sort below never reorders the booking's own list; a null list
        // becomes an empty one.
        dto.stops = booking.stops != null ? new ArrayList<Stop>(booking.stops) : new ArrayList<Stop>();
        // Ascending by order: stops with orders 2, 0 and 1 come out as 0, 1, 2.
        Collections.sort(dto.stops, new Comparator<Stop>() {
            @Override
            public int compare(Stop o1, Stop o2) {
                return Integer.compare(o1.order, o2.order);
            }
        });
        return dto;
    }

    /**
     * Published after each poll with the current active bookings, possibly none.
     */
    public static class UpdateActiveJobsEvent extends BaseMessage {
        /**
         * The list built by getActiveBookings; the getter returns it without copying, so every
         * listener shares the same list.
         */
        private final List<BookingListDto> activeBookings;

        /**
         * Private, so within this code only the service creates these events.
         */
        private UpdateActiveJobsEvent(List<BookingListDto> activeBookings) {
            this.activeBookings = activeBookings;
        }

        public List<BookingListDto> getActiveBookings() {
            return activeBookings;
        }
    }

    /**
     * Published for each successful policy agreement check.
     */
    public static class CheckPolicyAgreementEvent extends BaseMessage {
        /**
         * Exposed as a public final field instead of a getter; it holds a response whose status
         * was OK.
         */
        public final PolicyAgreementResponse policyAgreementResponse;

        private CheckPolicyAgreementEvent(PolicyAgreementResponse policyAgreementResponse) {
            this.policyAgreementResponse = policyAgreementResponse;
        }
    }
}
