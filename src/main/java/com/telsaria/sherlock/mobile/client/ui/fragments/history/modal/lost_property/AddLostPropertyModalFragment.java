/*
 * Collects a text description for a lost item and sends it to the server through a JobHistoryModel
 * that this fragment owns. The model reports task progress back through the ActiveModel.Observer
 * callbacks. The observer is registered in onCreate and dropped in onDestroy, and the model is
 * released only when the activity is finishing. onPositiveButtonClick checks the text and builds
 * either a new LOST record or an edited copy. On success, onTaskSucceeded hands the server's item
 * to the target fragment through onActivityResult and closes the dialog; errors are shown through
 * the activity.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.LostPropertyStatus;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.Date;
import java.util.UUID;

/**
 * Reports an item lost in a booking, or changes the description of one already reported. The
 * fragment that opened it gets RESULT_OK once the server has the item.
 */
public class AddLostPropertyModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    /**
     * Sets the title, whether the field starts filled, and whether saving adds a new record or
     * edits an existing one.
     */
    public enum ActionType {
        ADD, EDIT
    }

    @Log
    protected Logger logger;

    @FindView
    protected CustomFontEditText editText;

    @Retain
    protected UUID bookingId;
    @Retain
    protected LostPropertyDto lostProperty;
    @Retain
    protected ActionType actionType;

    /**
     * Each fragment instance creates its own model; a recreated fragment starts with a fresh one.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public static AddLostPropertyModalFragment newInstance(UUID bookingId, CustomerType customerType,
                                                           LostPropertyDto lostProperty, ActionType actionType) {
        AddLostPropertyModalFragment fragment = new AddLostPropertyModalFragment();
        fragment.bookingId = bookingId;
        // customerType is declared in BaseSubmitModalFragment and is set here along with the
        // fragment's own arguments.
        fragment.customerType = customerType;
        // May be null for ADD; EDIT reads its id, status and date when saving, so an EDIT needs a
        // non-null item.
        fragment.lostProperty = lostProperty;
        fragment.actionType = actionType;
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
        // The model is released only when the whole activity is going away, not when just this
        // fragment is destroyed while its activity lives on.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText.setCustomerType(customerType);
        if (actionType == ActionType.EDIT && lostProperty != null) {
            editText.setText(lostProperty.property);
            // Moves the cursor to the end of the prefilled text so typing continues it.
            editText.setSelection(editText.getText().length());
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key saves exactly like the positive button; any other editor
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // post defers the focus request until after the current message, so it runs once the field
        // is in its window and the keyboard opens on a focused field.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                UiHelper.showKeyboard(editText);
            }
        });
    }

    @Override
    protected int getTitleIconImageResId() {
        return R.drawable.ic_history_item_action_lost_property;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(actionType == ActionType.EDIT
                ? R.string.addLostPropertyModalFragment_editTitle
                : R.string.addLostPropertyModalFragment_addTitle);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_add_lost_property;
    }

    @Override
    protected void onPositiveButtonClick() {
        // Trimming makes a description of only spaces count as empty; for example "   " becomes ""
        // and fails the check below.
        String property = editText.getText().toString().trim();
        if (StringUtils.isEmpty(property)) {
            logger.d("Save lost property click: error - description is blank");
            // Returns before hiding the keyboard, so the customer can correct the highlighted
            // field straight away.
            UiHelper.startErrorEditTextAnimation(editText, editText);
            editText.setError(true);
            return;
        }

        UiHelper.hideKeyboard(editText);
        if (actionType == ActionType.EDIT) {
            logger.d("Edit lost property");
            // A new object is sent instead of changing lostProperty itself, so the stored original
            // keeps its old text. Only the description changes; id, status and date are copied
            // over.
            LostPropertyDto changed = new LostPropertyDto();
            changed.id = lostProperty.id;
            changed.status = lostProperty.status;
            changed.date = lostProperty.date;
            changed.property = property;
            jobHistoryModel.editLostProperty(bookingId, customerType, changed);
        } else {
            logger.d("Add lost property");
            LostPropertyDto added = new LostPropertyDto();
            added.property = property;
            // Every new report starts with status LOST and the device's current time.
            added.status = LostPropertyStatus.LOST;
            added.date = new Date();
            jobHistoryModel.addLostProperty(bookingId, customerType, added);
        }
    }

    @Override
    protected void onNegativeButtonClick() {
        // The keyboard is hidden before the base class closes the dialog.
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }

    // 83: add lost property task, 84: edit lost property task
    @Override
    public void onTaskStarted(int taskId) {
        // Add and edit share one progress display, since a dialog runs only one of them depending
        // on actionType.
        if (taskId == C.tasks.ADD_LOST_PROPERTY || taskId == C.tasks.EDIT_LOST_PROPERTY) {
            startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.ADD_LOST_PROPERTY || taskId == C.tasks.EDIT_LOST_PROPERTY) {
            stopProgress();
            // The value is cast to LostPropertyResponse, so both tasks must deliver that type.
            LostPropertyResponse response = (LostPropertyResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                logger.i("On save lost property result: back with result - OK");
                Intent intent = new Intent();
                // The server's copy of the item, not the locally built one, goes back in the
                // LOST_PROPERTY extra.
                intent.putExtra("LOST_PROPERTY", response.lostProperty);
                // Without a target fragment the result is dropped, but the dialog still closes.
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.ADD_LOST_PROPERTY || taskId == C.tasks.EDIT_LOST_PROPERTY) {
            stopProgress();
        }
        // The connection check runs for every failed task, not only the two handled above.
        onCheckWsConnectionProblem(result);
    }
}
