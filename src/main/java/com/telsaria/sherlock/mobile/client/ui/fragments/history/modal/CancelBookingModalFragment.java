/*
 * Confirmation modal that cancels a booking through JobHistoryModel and reports the outcome to
 * whoever opened it. Instances come from the static provider, which the static block asks
 * MetaHelper to inject, so newInstance relies on that injection having set it. One factory takes
 * the full booking and the other only its id and customer type; the cancel request itself uses
 * just the id. The model reports back through the ActiveModel.Observer callbacks, and each
 * callback is filtered on the cancel task id.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.UUID;

/**
 * Asks to confirm the cancellation of a booking, with the charge message the server gave, and
 * cancels it. A fragment that opened the modal gets RESULT_OK, the activity's caller gets the
 * cancel-ride result; both with the cancelled booking under "BOOKING_HISTORY_ITEM" when known.
 */
@Producer(scope = ClientAppScope.class)
public class CancelBookingModalFragment extends BaseConfirmModalFragment implements ActiveModel.Observer {

    /**
     * Set only by the static injection; both factories call get() on it, so it must be non-null by
     * then.
     */
    protected static Provider<CancelBookingModalFragment> provider;

    static {
        // Runs once when the class loads, before any factory can use provider.
        MetaHelper.injectStatic(CancelBookingModalFragment.class);
    }

    @Log
    protected Logger logger;

    @Retain
    protected BookingDetails bookingDetails;
    /**
     * Kept apart from bookingDetails because the id-only factory leaves bookingDetails null.
     */
    @Retain
    protected UUID bookingId;
    /**
     * String resource id for the body text; zero or below means no message (see getMessageText).
     */
    @Retain
    protected int messageId;
    @Retain
    protected String serverError;

    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * bookingDetails must be non-null here; its id and customer type are copied into the fields
     * that the cancel request reads.
     */
    public static CancelBookingModalFragment newInstance(BookingDetails bookingDetails, int messageId, String serverError) {
        CancelBookingModalFragment fragment = provider.get();
        fragment.bookingDetails = bookingDetails;
        fragment.bookingId = bookingDetails.id;
        fragment.customerType = bookingDetails.customerType;
        fragment.messageId = messageId;
        fragment.serverError = serverError;
        return fragment;
    }

    /**
     * Leaves bookingDetails null, so a successful cancel returns a booking object only if the
     * server response carries one.
     */
    public static CancelBookingModalFragment newInstance(UUID bookingId, CustomerType customerType, int messageId, String serverError) {
        CancelBookingModalFragment fragment = provider.get();
        fragment.bookingId = bookingId;
        fragment.customerType = customerType;
        fragment.messageId = messageId;
        fragment.serverError = serverError;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When customerType is still null but a booking is known, the booking's type is used.
        if (customerType == null && bookingDetails != null) {
            customerType = bookingDetails.customerType;
        }
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // isFinishing is false on a configuration change, so the model is released only when the
        // activity is going away for good.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_history_item_action_cancel;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.historyItemActivity_cancelBookingAction);
    }

    @Override
    protected CharSequence getHeaderText() {
        // Shown as the header; it is null when no server error was passed.
        return serverError;
    }

    @Override
    protected CharSequence getMessageText() {
        // Example: messageId 0 gives no message text, while a positive id is resolved with
        // getString.
        return messageId > 0 ? getString(messageId) : null;
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Cancel booking");
        // Uses bookingId rather than bookingDetails, so the call works after either factory.
        jobHistoryModel.cancelBooking(bookingId, customerType);
    }

    // 69: cancel booking task
    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.CANCEL_BOOKING) {
            positiveButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CANCEL_BOOKING) {
            positiveButton.stopProgress();
            CancelBookingResponse response = (CancelBookingResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                // Prefers the server's copy and falls back to the local booking, which may itself
                // be null.
                BookingDetails cancelledBooking = response.bookingDetails != null ? response.bookingDetails : bookingDetails;
                // Marks the booking cancelled locally and blocks any further cancel or amend; if
                // the status already reads CANCELLED, the flags are left as they are.
                if (cancelledBooking != null && cancelledBooking.status != BookingStatus.CANCELLED) {
                    cancelledBooking.status = BookingStatus.CANCELLED;
                    cancelledBooking.cancellable = false;
                    cancelledBooking.amendable = false;
                }
                Intent intent = new Intent();
                // BOOKING_ID is always sent, so a receiver can identify the booking even when no
                // booking object is attached.
                intent.putExtra("BOOKING_ID", bookingId);
                if (cancelledBooking != null) {
                    intent.putExtra("BOOKING_HISTORY_ITEM", cancelledBooking);
                }
                // Opened from a fragment: the result goes straight to that fragment, then a back
                // press removes this modal.
                if (getTargetFragment() != null) {
                    logger.i("On cancel booking result: back with result - OK");
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    getActivity().onBackPressed();
                } else {
                    logger.i("On cancel booking result: back with result - CANCEL_RIDE");
                    // Opened without a target: the hosting activity finishes with the cancel-ride
                    // result for its caller.
                    getActivity().setResult(C.results.CANCEL_RIDE, intent);
                    getActivity().finish();
                }
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Only the cancel task owns the button's progress; the connection-problem check after this
        // block runs for any failed task reported to this observer.
        if (taskId == C.tasks.CANCEL_BOOKING) {
            positiveButton.stopProgress();
        }
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }
}
