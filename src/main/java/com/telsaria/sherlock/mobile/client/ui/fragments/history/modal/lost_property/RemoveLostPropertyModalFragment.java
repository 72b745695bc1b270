/*
 * Confirms and sends the deletion of one lost item through its own JobHistoryModel, using the base
 * confirm dialog for the title, header and message. onPositiveButtonClick starts the delete task,
 * and the observer callbacks turn the positive button's progress on and off. On success the
 * deleted item goes back to the target fragment with RESULT_OK before the dialog closes. A server
 * error is shown as a message and leaves the dialog open, so the customer can try again.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

import java.util.UUID;

/**
 * Asks to withdraw the report of a lost item and withdraws it; the fragment that opened it gets
 * RESULT_OK once the server has dropped the item.
 */
public class RemoveLostPropertyModalFragment extends BaseConfirmModalFragment implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    @Retain
    protected UUID bookingId;
    /**
     * Used as the dialog header and sent as-is to the delete call, so it must be non-null.
     */
    @Retain
    protected LostPropertyDto lostProperty;

    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public static RemoveLostPropertyModalFragment newInstance(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        RemoveLostPropertyModalFragment fragment = new RemoveLostPropertyModalFragment();
        fragment.bookingId = bookingId;
        // customerType is declared in the base confirm dialog and is set here along with this
        // dialog's own arguments.
        fragment.customerType = customerType;
        fragment.lostProperty = lostProperty;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // The model is released only when the activity is finishing, not whenever this dialog is
        // destroyed.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_history_item_action_lost_property;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.removeLostPropertyModalFragment_title);
    }

    @Override
    protected CharSequence getHeaderText() {
        return lostProperty.property;
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.removeLostPropertyModalFragment_message);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Delete lost property");
        // The item is sent exactly as it was passed to newInstance.
        jobHistoryModel.deleteLostProperty(bookingId, customerType, lostProperty);
    }

    // 85: delete lost property task
    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.DELETE_LOST_PROPERTY) {
            // Progress appears on the confirm button itself rather than over the whole dialog.
            positiveButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.DELETE_LOST_PROPERTY) {
            positiveButton.stopProgress();
            LostPropertyResponse response = (LostPropertyResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                logger.i("On delete lost property result: back with result - OK");
                // Unlike the add dialog, the intent is built only when there is a target, and it
                // carries the local item rather than one read from the response.
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("LOST_PROPERTY", lostProperty);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                // Back closes the dialog after the result has been delivered, so the list fragment
                // is restored and sees the cleared data.
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.DELETE_LOST_PROPERTY) {
            // Only the delete task stops the button's progress; the connection check below runs
            // for every failed task.
            positiveButton.stopProgress();
        }
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }
}
