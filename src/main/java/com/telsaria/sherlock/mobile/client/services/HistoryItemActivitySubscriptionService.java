/*
 * Polls the server for one job's version and its driver's position on two separate RxJava 1
 * streams and turns the results into event-bus messages. Each init method reads the job id and
 * customer type from a Bundle and builds an Observable, the matching start method subscribes to it
 * and stop unsubscribes, so init must run before start. The job stream keeps the last seen version
 * in jobVersion and loads full details only when it changes. The driver stream saves the last
 * passed stop in SharedPreferences under a per-job key, which the next poll reads back and
 * stopDriverPositionSubscription removes.
 */
package com.telsaria.sherlock.mobile.client.services;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.history.GetDriverDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.history.GetJobVersionAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.history.LoadJobDetailsDbAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteData;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingVersionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DriverPositionResponse;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.brooth.jeta.eventbus.BaseMessage;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryItemActivitySubscriptionService {

    /**
     * Fallback poll interval for both streams, used when system settings give no refresh period of
     * their own.
     */
    private final int JOB_VERSION_UPDATE_PERIOD = 3; //in seconds

    private Observable<RestActionResult<BookingDetailsResponse>> jobVersionObservable;
    private Subscription jobVersionSubscription;

    private Observable<RestActionResult<DriverPositionResponse>> driverPositionObservable;
    private Subscription driverPositionSubscription;

    /**
     * Last job version seen; seeded from the Bundle (0 if the key is absent) and advanced in the
     * map step, so full details load once per change.
     */
    private int jobVersion;

    protected ActionExecutor actionExecutor;

    protected SharedPreferences prefs;

    public HistoryItemActivitySubscriptionService() {
        // Fills actionExecutor and prefs, which every poll below relies on.
        MetaHelper.inject(this);
    }

    /**
     * Builds but does not start the job poll; each emission is either a freshly loaded details
     * result or null when nothing changed or the check failed.
     */
    public void initJobVersionObservable(Bundle extras) {
        final CustomerType customerType = (CustomerType) extras.getSerializable("CUSTOMER_TYPE");
        final UUID jobId = (UUID) extras.getSerializable("MONITOR_SERVICE_JOB_ID");

        this.jobVersion = extras.getInt("MONITOR_SERVICE_JOB_VERSION");

        this.jobVersionObservable = Observable
                .fromCallable(
                        new Callable<RestActionResult<BookingVersionResponse>>() {
                            @Override
                            public RestActionResult<BookingVersionResponse> call() throws Exception {
                                // One version check per poll; fromCallable emits its result and
                                // then completes, and that completion is what lets repeatWhen
                                // schedule the next poll.
                                GetJobVersionAction bookingVersionAction = new GetJobVersionAction(customerType, jobId);
                                return actionExecutor.execute(bookingVersionAction);
                            }
                        }
                )
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        // The handler runs when repeatWhen is subscribed, once per subscription,
                        // so settings are read then and a changed refresh period takes effect only
                        // after a stop and start.
                        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());

                        int interval = JOB_VERSION_UPDATE_PERIOD;
                        if (systemSettings != null && systemSettings.jobDetailsRefreshPeriod != null) {
                            interval = systemSettings.jobDetailsRefreshPeriod;
                        }

                        // Each completion is delayed by interval seconds before resubscribing, so
                        // the first check runs at once and later checks start interval seconds
                        // after the previous one ends; an error is not repeated and ends the
                        // polling.
                        return observable.delay(interval, TimeUnit.SECONDS);
                    }
                })
                .map(new Func1<RestActionResult<BookingVersionResponse>, RestActionResult<BookingDetailsResponse>>() {
                    @Override
                    public RestActionResult<BookingDetailsResponse> call(RestActionResult<BookingVersionResponse> bookingVersionResponseRestActionResult) {
                        if (
                                bookingVersionResponseRestActionResult.isSuccessful()
                                        && bookingVersionResponseRestActionResult.value != null
                                        && bookingVersionResponseRestActionResult.value.status == ResponseStatus.OK
                                ) {
                            // load full job details only when the version has changed
                            if (bookingVersionResponseRestActionResult.value.version != jobVersion) {
                                // Any difference, higher or lower, counts as a change. Example:
                                // jobVersion 4 and a reply of 5 stores 5 and loads details once;
                                // the next reply of 5 skips this block and emits null.
                                jobVersion = bookingVersionResponseRestActionResult.value.version;

                                LoadJobDetailsAction loadJobDetailsAction =
                                    new LoadJobDetailsAction(
                                        customerType, jobId);

                                return actionExecutor.execute(loadJobDetailsAction);
                            }
                        }

                        // Reached when the version is unchanged, the call failed or the status is
                        // not OK; only the last case publishes a failure event.
                        if (bookingVersionResponseRestActionResult.isSuccessful()
                                && bookingVersionResponseRestActionResult.value != null
                                && bookingVersionResponseRestActionResult.value.status != ResponseStatus.OK) {
                            JobUpdateFailedEvent event =
                                    new JobUpdateFailedEvent(bookingVersionResponseRestActionResult.value.status
                                            , bookingVersionResponseRestActionResult.value.errorMessage);

                            MetaHelper.bus().publish(event);
                        }

                        // RxJava 1 lets null through as a value; the doOnNext step below skips it.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<RestActionResult<BookingDetailsResponse>>() {
                    @Override
                    public void call(RestActionResult<BookingDetailsResponse> bookingDetailsResponseRestActionResult) {
                        // Publishes only for a loaded details reply with OK status; nulls from
                        // unchanged versions and failed loads publish nothing.
                        if (bookingDetailsResponseRestActionResult != null
                                && bookingDetailsResponseRestActionResult.isSuccessful()
                                && bookingDetailsResponseRestActionResult.value != null
                                && bookingDetailsResponseRestActionResult.value.status == ResponseStatus.OK) {
                            JobUpdatedEvent event = new JobUpdatedEvent(bookingDetailsResponseRestActionResult.value.booking);
                            MetaHelper.bus().publish(event);
                        }
                    }
                });
    }

    /**
     * Subscribes only if not already running and the observable was built, so repeated calls start
     * at most one poll; a zero delaySubscription still hands subscribing to the computation
     * scheduler, so this returns without waiting for the first check.
     */
    public void startJobVersionSubscription() {
        if (jobVersionSubscription == null && jobVersionObservable != null) {
            jobVersionSubscription = jobVersionObservable
                    .delaySubscription(0, TimeUnit.SECONDS)
                    .subscribe();
        }
    }

    /**
     * Unsubscribing cancels any pending delay and ends the repeat; clearing the field lets a later
     * start subscribe again to the same observable, which keeps its current jobVersion.
     */
    public void stopJobVersionSubscription() {
        if (jobVersionSubscription != null) {
            jobVersionSubscription.unsubscribe();
            jobVersionSubscription = null;
        }
    }

    /**
     * Null until initDriverPositionObservable has run.
     */
    public Observable<RestActionResult<DriverPositionResponse>> getDriverPositionObservable() {
        return driverPositionObservable;
    }

    /**
     * Builds the driver poll; each step reads the booking from the local store rather than the
     * server and asks for driver details only if a booking is found.
     */
    public void initDriverPositionObservable(Bundle extras) {
        final UUID jobId = (UUID) extras.getSerializable("MONITOR_SERVICE_JOB_ID");
        final CustomerType customerType = (CustomerType) extras.getSerializable("CUSTOMER_TYPE");

        driverPositionObservable = Observable
                .fromCallable(() -> {
                    LoadJobDetailsDbAction bookingDetailsAction = new LoadJobDetailsDbAction(jobId);
                    RestActionResult<BookingDetailsResponse> bookingDetailRestActionResult = actionExecutor.execute(bookingDetailsAction);
                    BookingDetailsResponse bookingDetailsResponse = bookingDetailRestActionResult.value;

                    if (bookingDetailsResponse != null && bookingDetailsResponse.booking != null) {
                        GetDriverDetailsAction action;

                        // With a passenger on board the request also carries the last stop the
                        // driver passed, as saved by doOnNext below, plus a true flag; otherwise a
                        // plain request is sent.
                        boolean isPassengerOnBoard = bookingDetailsResponse.booking.status == BookingStatus.PASSENGER_ON_BOARD;
                        if (isPassengerOnBoard) {
                            String lastPassedStopIdStr = prefs.getString("JOB_DRIVER_PASSED_STOP_ID_" + jobId, null);
                            UUID lastPassedStopId = null;

                            // A missing or blank value means no stop has been passed yet, so null
                            // is sent.
                            if (StringUtils.isNotBlank(lastPassedStopIdStr)) {
                                lastPassedStopId = UUID.fromString(lastPassedStopIdStr);
                            }

                            action = new GetDriverDetailsAction(customerType, jobId, lastPassedStopId, true);
                        } else {
                            action = new GetDriverDetailsAction(customerType, jobId);
                        }

                        return actionExecutor.execute(action);


                    }
                    // No stored booking: emit null, which doOnNext ignores, and the poll still
                    // repeats.
                    return null;
                })
                .repeatWhen(observable -> {
                    // Same timing as the job poll but using driverPositionRefreshPeriod, with the
                    // same JOB_VERSION_UPDATE_PERIOD fallback.
                    SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());

                    int interval = JOB_VERSION_UPDATE_PERIOD;
                    if (systemSettings != null && systemSettings.driverPositionRefreshPeriod != null) {
                        interval = systemSettings.driverPositionRefreshPeriod;
                    }
                    return observable.delay(interval, TimeUnit.SECONDS);
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(restActionResult -> {
                    if (restActionResult != null && restActionResult.isSuccessful()) {
                        DriverPositionResponse response = (DriverPositionResponse) restActionResult.value;

                        if (response != null && response.status == ResponseStatus.OK) {
                            // A reply lacking either coordinate neither updates the stored stop
                            // nor publishes an event.
                            if (response.latitude != null && response.longitude != null) {

                                SharedPreferences.Editor editor = prefs.edit();
                                // A null passedStop leaves the earlier stored stop in place, so
                                // the last known stop persists across polls.
                                if (response.passedStop != null) {
                                    editor.putString("JOB_DRIVER_PASSED_STOP_ID_" + jobId, response.passedStop.toString());
                                }
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the next poll's getString already
                                // sees the new stop.
                                editor.apply();

                                ReceivedDriverPositionEvent event
                                        = new ReceivedDriverPositionEvent(response.latitude, response.longitude
                                        , response.passedStop, response.driverRoute);
                                MetaHelper.bus().publish(event);
                            }

                        }
                    }
                });
    }

    /**
     * Starts at most one driver poll; as with the job poll, subscribing goes through the
     * computation scheduler.
     */
    public void startDriverPositionSubscription() {
        if (driverPositionSubscription == null) {
            driverPositionSubscription = driverPositionObservable
                    .delaySubscription(0, TimeUnit.SECONDS)
                    .subscribe();
        }
    }

    /**
     * Acts only if a poll is running: cancels it and, given a job id, drops that job's stored stop
     * so a later poll starts with no passed stop.
     */
    public void stopDriverPositionSubscription(UUID jobId) {
        if (driverPositionSubscription != null) {
            driverPositionSubscription.unsubscribe();
            driverPositionSubscription = null;

            if (jobId != null) {
                prefs.edit().remove("JOB_DRIVER_PASSED_STOP_ID_" + jobId).apply();
            }
        }
    }

    /**
     * Carries the booking from a details reply loaded after a version change.
     */
    public static class JobUpdatedEvent extends BaseMessage {
        private BookingDetails bookingDetails;

        private JobUpdatedEvent(BookingDetails bookingDetails) {
            this.bookingDetails = bookingDetails;
        }

        public BookingDetails getBookingDetails() {
            return bookingDetails;
        }
    }

    /**
     * Carries the non-OK status and server message from a version check.
     */
    public static class JobUpdateFailedEvent extends BaseMessage {
        private ResponseStatus responseStatus;
        private String errorMessage;

        private JobUpdateFailedEvent(ResponseStatus status, String errorMessage) {
            this.responseStatus = status;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Published for each OK driver reply with both coordinates; lastPassedStopId is that reply's
     * passedStop and may be null even when an earlier stop was stored.
     */
    public static class ReceivedDriverPositionEvent extends BaseMessage {
        private double latitude;
        private double longitude;
        private UUID lastPassedStopId;
        public List<DriverRouteData> driverRoute;

        private ReceivedDriverPositionEvent(double latitude, double longitude, UUID lastPassedStopId, List<DriverRouteData> routeData) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.lastPassedStopId = lastPassedStopId;
            this.driverRoute = routeData;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public UUID getLastPassedStopId() {
            return lastPassedStopId;
        }

        public List<DriverRouteData> getDriverRoute() {
            return driverRoute;
        }
    }

}
