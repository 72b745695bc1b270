/*
 * Shows a modal where the user writes feedback on a past booking and sends it as a complaint.
 * newInstance stores the booking and its customer type. onViewCreated fills the stop list and date
 * from that booking and makes the hint float above the text field. The positive button hands the
 * text to a JobHistoryModel owned by this fragment. The fragment observes that model from onCreate
 * until onDestroy and handles the create-complaint task: it shows progress, invokes back handling
 * on an OK status, or shows the server's error message.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BookingFeedbackModalFragment extends BaseSubmitModalFragment
        implements ActiveModel.Observer {

    /**
     * Set by newInstance and must be non-null by onViewCreated, which reads its stops, route info
     * and date.
     */
    protected BookingDetails bookingDetails;

    /**
     * Assigned by applyLogger in BookingFeedbackModalFragment_Metacode, not in this class.
     */
    protected Logger logger;

    /**
     * This and the view fields below are filled by id lookups in
     * BookingFeedbackModalFragment_Metacode.applyFindViews; none is assigned here.
     */
    protected TextView pickupTextView;
    protected ImageView dropoffTypeImageView;
    protected TextView dropoffTypeTextView;
    protected TextView dropoffTextView;
    protected TextView jobDateTextView;
    protected CustomFontEditText feedbackEditText;
    protected CustomFontTextView feedBackHintTextView;

    /**
     * One model per fragment instance; onCreate registers this fragment as its observer and
     * onDestroy unregisters it.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public static BookingFeedbackModalFragment newInstance(BookingDetails bookingDetails) {
        BookingFeedbackModalFragment fragment = new BookingFeedbackModalFragment();
        // Fields are set directly rather than through an arguments bundle; the metacode class
        // saves and restores bookingDetails under its own bundle key.
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HistoryViewHelper.updateStopListView(
                new HistoryViewHelper.StopsViewHolder(pickupTextView, dropoffTypeImageView,
                        dropoffTypeTextView, dropoffTextView),
                bookingDetails.getStops(), bookingDetails.routeInfo, R.color.primary_text);

        // Two-digit day and month, four-digit year and a 24-hour clock, using the device's default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        jobDateTextView.setText(format.format(bookingDetails.date));

        feedbackEditText.setCustomerType(customerType);
        feedbackEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String s = editable.toString();
                // Blank text returns the hint to its resting place at full size, and the first
                // character lifts it by its own height at 75% scale. For example, typing "a" lifts
                // it, typing "ab" starts no new animation, and deleting back to "" drops it again.
                if (StringUtils.isBlank(s)) {
                    feedBackHintTextView.animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(300).start();
                } else if (s.length() == 1) {
                    feedBackHintTextView.animate().translationY(-feedBackHintTextView.getHeight()).scaleX(0.75f).scaleY(0.75f).setDuration(300).start();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers focus and the keyboard until the edit text's queue runs the runnable,
        // after the current UI pass.
        feedbackEditText.post(new Runnable() {
            @Override
            public void run() {
                feedbackEditText.requestFocus();
                UiHelper.showKeyboard(feedbackEditText);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps model callbacks away from a destroyed fragment; the model is
        // released only when the hosting activity is finishing.
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleIconImageResId() {
        return R.drawable.ic_history_item_action_feedback;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.historyItemActivity_feedbackAction);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_feedback_booking;
    }

    @Override
    protected void onPositiveButtonClick() {
        // Empty feedback is not sent; the hint and field play the error animation instead.
        if (StringUtils.isNotEmpty(feedbackEditText.getText().toString())) {
            logger.d("Creating complaint");
            UiHelper.hideKeyboard(feedbackEditText);
            jobHistoryModel.createComplaint(bookingDetails, feedbackEditText.getText().toString());
        } else {
            UiHelper.startErrorEditTextAnimation(feedBackHintTextView, feedbackEditText);
        }
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(feedbackEditText);
        super.onNegativeButtonClick();
    }

    // 71: create complaint task
    @Override
    public void onTaskStarted(int taskId) {
        // The model may report other tasks, so each callback acts only on the complaint task id.
        if (taskId == C.tasks.CREATE_COMPLAINT)
            startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CREATE_COMPLAINT) {
            stopProgress();
            // Cast assumes the complaint task's result value is a BaseResponse.
            BaseResponse response = (BaseResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                logger.i("On create complaint result: back");
                // Any non-OK status shows response.errorMessage through the host activity, which
                // must implement ActivityDialogProvider or the cast throws.
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CREATE_COMPLAINT)
            stopProgress();
        // Runs for every failed task, while progress is stopped only for the complaint task.
        onCheckWsConnectionProblem(result);
    }
}
