package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

/**
 * Asks to confirm one change of a history booking and makes it on the server. Once the server
 * agrees the booking goes back, changed, under "BOOKING_HISTORY_ITEM" with the subclass's result
 * code, to the fragment that opened the modal or else to the activity's caller.
 */
public abstract class BaseBookingConfirmModalFragment extends BaseConfirmModalFragment implements ActiveModel.Observer {

    /**
     * Each subclass declares its own logger, which hides this one. This logger writes the shared
     * result path.
     */
    @Log
    protected Logger logger;

    @Retain
    protected BookingDetails bookingDetails;

    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customerType is rebuilt from the retained booking, so bookingDetails must be set before
        // onCreate, either by newInstance or by restore.
        customerType = bookingDetails.customerType;
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        // The observer is removed on every destroy. The model is released only when the activity
        // is finishing, not when only the fragment is recreated.
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPositiveButtonClick() {
        performBookingAction();
    }

    /**
     * Starts the change on the server through the job history model.
     */
    protected abstract void performBookingAction();

    /**
     * The id of the model task that {@link #performBookingAction()} starts.
     */
    protected abstract int getTaskId();

    /**
     * Result code sent back with the changed booking. Receivers tell one change from another by
     * this code.
     */
    protected abstract int getResultCode();

    /**
     * Applies the change the server accepted to the booking handed back.
     */
    protected abstract void onBookingActionDone(BookingDetails bookingDetails);

    @Override
    public void onTaskStarted(int taskId) {
        // The model reports other tasks too. Only this subclass's task drives the button.
        if (taskId == getTaskId()) {
            positiveButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == getTaskId()) {
            positiveButton.stopProgress();
            BaseResponse response = (BaseResponse) result.value;
            // A non-OK status shows the server's message and leaves the modal open with its
            // progress stopped.
            if (response.status == ResponseStatus.OK) {
                logger.i("On booking action result: back with result - %d", getResultCode());
                // The change is applied to the local booking only after the server reports OK.
                onBookingActionDone(bookingDetails);
                Intent intent = new Intent();
                intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                // When a fragment opened the modal, the result goes straight to it and the back
                // press closes the modal. Otherwise the activity hands the result to its caller
                // and finishes.
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), getResultCode(), intent);
                    getActivity().onBackPressed();
                } else {
                    getActivity().setResult(getResultCode(), intent);
                    getActivity().finish();
                }
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // The connection check runs for every failed task. Only the progress stop is limited to
        // this subclass's task.
        if (taskId == getTaskId()) {
            positiveButton.stopProgress();
        }
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }
}
