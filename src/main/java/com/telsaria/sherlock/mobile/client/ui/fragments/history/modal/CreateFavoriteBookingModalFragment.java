/*
 * Modal that lets the user name a booking and save it as a favourite through JobHistoryModel. The
 * name field is prefilled with any existing favourite name, and any edit clears a shown error.
 * Done on the keyboard and the positive button both validate the name: it must not be blank and
 * may be at most 127 characters. On success the booking is updated locally and always goes to the
 * activity's caller, and the activity finishes. Unlike the cancel modal, it never hands the result
 * to a target fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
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
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Names a history booking and saves it as a favourite; the booking goes back marked as a
 * favourite under "BOOKING_HISTORY_ITEM" with the create-favourite result code.
 */
public class CreateFavoriteBookingModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    /**
     * Compared with the untrimmed length, so surrounding spaces count: a 128-character name is
     * refused even if trimming would shorten it.
     */
    private static final int FAVOURITE_NAME_MAX_LENGTH = 127;

    @Log
    protected Logger logger;

    @FindView
    protected TextInputLayout editLayout;
    @FindView
    protected ImageView iconImageView;
    @FindView
    protected CustomFontEditText favoriteEditText;

    @Retain
    protected BookingDetails bookingDetails;

    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public static CreateFavoriteBookingModalFragment newInstance(BookingDetails bookingDetails) {
        // bookingDetails must be non-null, since its customer type is read here and again in
        // onCreate.
        CreateFavoriteBookingModalFragment fragment = new CreateFavoriteBookingModalFragment();
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs bookingDetails to be set by newInstance or by restore; with a null booking this
        // line fails.
        customerType = bookingDetails.customerType;
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tints the icon and styles the field with the customer type's colours.
        iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        favoriteEditText.setCustomerType(customerType);
        // The field is prefilled only when a non-empty favourite name exists, so a booking that
        // already has a name shows it.
        if (StringUtils.isNotEmpty(bookingDetails.favouriteName)) {
            favoriteEditText.setText(bookingDetails.favouriteName);
        }
        favoriteEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the message set by showNameError.
                editLayout.setError(null);
            }
        });
        favoriteEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits exactly like the positive button, including validation; other
                // editor actions fall through to default handling.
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
        // Posted to the view's queue so focus and the keyboard are requested after the current
        // resume pass.
        favoriteEditText.post(new Runnable() {
            @Override
            public void run() {
                favoriteEditText.requestFocus();
                UiHelper.showKeyboard(favoriteEditText);
            }
        });
    }

    @Override
    protected int getTitleIconImageResId() {
        return R.drawable.ic_main_favourite_booking;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.historyItemActivity_createFavouriteBookingAction);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_create_favorite_booking;
    }

    @Override
    protected void onPositiveButtonClick() {
        // Example: "  Home  " passes both checks and is sent as "Home", while "   " is blank and
        // shows the empty-name error.
        String name = favoriteEditText.getText().toString();

        if (StringUtils.isBlank(name)) {
            logger.d("Create favorite booking click: error - name is blank");
            showNameError(R.string.historyList_action_createFavorite_errorEmpty);
            return;
        }
        if (name.length() > FAVOURITE_NAME_MAX_LENGTH) {
            logger.d("Create favorite booking click: error - name is too long");
            showNameError(R.string.historyList_action_createFavorite_errorTooLong);
            return;
        }

        // The keyboard is hidden only once the name is accepted, so it stays up while the user
        // corrects an error.
        UiHelper.hideKeyboard(favoriteEditText);
        logger.d("Create favorite booking");
        jobHistoryModel.createFavouriteBooking(bookingDetails, name.trim());
    }

    private void showNameError(int messageResId) {
        // Animates the layout, flags the field and sets the message; the next edit clears the
        // message through the text listener.
        UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);
        favoriteEditText.setError(true);
        editLayout.setError(getString(messageResId));
    }

    @Override
    protected void onNegativeButtonClick() {
        UiHelper.hideKeyboard(favoriteEditText);
        super.onNegativeButtonClick();
    }

    // 72: create favourite booking task
    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.CREATE_FAVOURITE_BOOKING) {
            // Shows the progress of the submit modal itself, since this modal has no confirm
            // button of its own here.
            startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CREATE_FAVOURITE_BOOKING) {
            stopProgress();
            BaseResponse response = (BaseResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                logger.i("On create favourite booking result: back with result - CREATE_FAVOURITE_BOOKING");
                bookingDetails.favourite = true;
                // The name is read from the field again and trimmed the same way as the name that
                // was sent.
                bookingDetails.favouriteName = favoriteEditText.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                // Always finishes the hosting activity, whether or not a target fragment opened
                // this modal.
                getActivity().setResult(C.results.CREATE_FAVOURITE_BOOKING, intent);
                getActivity().finish();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CREATE_FAVOURITE_BOOKING) {
            stopProgress();
        }
        // Runs for any failed task reported to this observer, not only the favourite task.
        onCheckWsConnectionProblem(result);
    }
}
