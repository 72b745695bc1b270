package com.telsaria.sherlock.mobile.client.services;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * While an offer to partner drivers is open, polls the offered booking on a background thread and
 * publishes the outcome on the event bus: accepted once the booking leaves the waiting status,
 * expired once the offer time has run out without that.
 */
public class BookingDetailsSubscriptionService {

    /**
     * The offer is reloaded this many seconds after each load finishes.
     */
    private static final int CHECK_JOB_OFFER_PERIOD = 3; //in seconds

    @Inject
    protected ActionExecutor actionExecutor;

    private Subscription checkJobOfferSubscription;

    public BookingDetailsSubscriptionService() {
        MetaHelper.inject(this);
    }

    /**
     * Replaces any running check; each check ends with exactly one event.
     */
    public void startCheckJobOfferSubscription(final CustomerType customerType, final UUID offerId, int expirationSeconds) {
        stopCheckJobOfferSubscription();
        // The deadline is fixed at start. For example, 30 seconds from 12:00:00 ends the check at
        // the first result from 12:00:30 on, so expiry can be noticed up to one period plus one
        // load late.
        final long expirationTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expirationSeconds);
        checkJobOfferSubscription = Observable
                .fromCallable(() -> actionExecutor.execute(new LoadJobDetailsAction(customerType, offerId)))
                .repeatWhen(observable -> observable.delay(CHECK_JOB_OFFER_PERIOD, TimeUnit.SECONDS))
                .subscribeOn(Schedulers.newThread())
                .subscribe(result -> {
                    BookingDetails booking = null;
                    if (result != null && result.isSuccessful() && result.value != null
                            && result.value.status == ResponseStatus.OK) {
                        booking = result.value.booking;
                    }
                    // A failed load or a missing booking counts as undecided, so only the deadline
                    // ends the check.
                    boolean decided = booking != null && booking.status != null
                            && booking.status != BookingStatus.NEW
                            && booking.status != BookingStatus.WAITING_FOR_CONFIRMATION
                            && booking.status != BookingStatus.WAITING_FOR_PAYMENT;
                    if (decided) {
                        // Stopped before publishing, so a listener that starts a new check from
                        // the event is not cancelled by this stop.
                        stopCheckJobOfferSubscription();
                        MetaHelper.bus().publish(new CheckJobOfferEvent(booking, false));
                    } else if (System.currentTimeMillis() >= expirationTime) {
                        stopCheckJobOfferSubscription();
                        // The booking is the last one loaded and may be null.
                        MetaHelper.bus().publish(new CheckJobOfferEvent(booking, true));
                    }
                }, throwable -> {
                    stopCheckJobOfferSubscription();
                    // An error is reported as expiry with no booking.
                    MetaHelper.bus().publish(new CheckJobOfferEvent(null, true));
                });
    }

    public void stopCheckJobOfferSubscription() {
        if (checkJobOfferSubscription != null) {
            checkJobOfferSubscription.unsubscribe();
            checkJobOfferSubscription = null;
        }
    }

    /**
     * The outcome of an offer: the booking as last loaded, and whether the offer ran out.
     */
    public static class CheckJobOfferEvent extends BaseMessage {
        private final BookingDetails booking;
        private final boolean expired;

        private CheckJobOfferEvent(BookingDetails booking, boolean expired) {
            this.booking = booking;
            this.expired = expired;
        }

        public BookingDetails getBooking() {
            return booking;
        }

        public boolean isExpired() {
            return expired;
        }

        /**
         * A driver took the offer: the booking went on to a status past the waiting ones and was
         * not cancelled.
         */
        public boolean isAccepted() {
            return !expired && booking != null && booking.status != BookingStatus.CANCELLED;
        }
    }
}
