/*
 * Shows the outcome of a placed or amended booking on a modal screen and hands the customer's next
 * step back to the hosting activity. newInstance stores four values that onViewCreated reads to
 * tint views by customer type, pick the title and decide which action links appear. Repeat and
 * return clicks go through finishWithResult, which sets a result code and finishes the activity.
 * The positive button only presses back, and onDestroy finishes the activity when no back stack
 * entry is left.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Tells the customer that a booking was placed or changed, with its number. Besides closing, a
 * new booking can be repeated or, when its route has a fixed destination, booked back; those
 * close the activity with the repeat or return result code.
 */
public class SuccessConfirmBookingModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;

    @FindView
    protected ImageView titleIconImageView;
    @FindView
    protected TextView titleTextView;
    @FindView
    protected TextView headerTextView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected LinearLayout bookingActionLayout;
    @FindView
    protected TextView repeatTextView;
    @FindView
    protected View bookingActionButtonsDividerView;
    @FindView
    protected TextView returnTextView;
    @FindView
    protected CustomerTypeButton positiveButton;

    /**
     * Set only by newInstance, and onViewCreated reads all four, so the fragment must be built
     * through newInstance rather than the plain constructor.
     */
    @Retain
    protected CustomerType customerType;
    @Retain
    protected String number;
    @Retain
    protected BookingOperationType operationType;
    /**
     * When true, the return link and the divider before it are hidden, which leaves repeat as the
     * only booking action.
     */
    @Retain
    protected boolean specialRoute;

    public static SuccessConfirmBookingModalFragment newInstance(CustomerType customerType, String number,
                                                                 BookingOperationType operationType, boolean specialRoute) {
        SuccessConfirmBookingModalFragment fragment = new SuccessConfirmBookingModalFragment();
        fragment.customerType = customerType;
        fragment.number = number;
        fragment.operationType = operationType;
        fragment.specialRoute = specialRoute;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_success_confirm_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One colour tints the title icon and both action links, so they match the positive button
        // that is styled by the same customer type further down.
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        titleIconImageView.setColorFilter(primaryColor);
        // Only AMEND picks the amend title; every other operation type, including null, falls
        // through to the generic title.
        titleTextView.setText(operationType == BookingOperationType.AMEND
                ? R.string.successConfirmBookingModalFragment_amendTitle
                : R.string.successConfirmBookingModalFragment_title);
        // The number fills the placeholder of the shared job-number format string rather than
        // being shown bare.
        headerTextView.setText(getString(R.string.common_jobNumberFormat, number));
        messageTextView.setText(R.string.successConfirmBookingModalFragment_message);

        // An amended booking gets neither repeat nor return, because the whole action row is
        // removed from the layout.
        if (operationType == BookingOperationType.AMEND) {
            bookingActionLayout.setVisibility(View.GONE);
        } else {
            bookingActionLayout.setVisibility(View.VISIBLE);
            repeatTextView.setTextColor(primaryColor);
            repeatTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Repeat booking click: back with result - REPEAT_BOOKING");
                    // The activity that started this screen receives REPEAT_BOOKING as its result
                    // code and decides what a repeat means.
                    finishWithResult(C.results.REPEAT_BOOKING);
                }
            });
            // Both the link and its divider are toggled together, so a divider is never left
            // without a second link after it.
            if (specialRoute) {
                returnTextView.setVisibility(View.GONE);
                bookingActionButtonsDividerView.setVisibility(View.GONE);
            } else {
                returnTextView.setVisibility(View.VISIBLE);
                bookingActionButtonsDividerView.setVisibility(View.VISIBLE);
                returnTextView.setTextColor(primaryColor);
                returnTextView.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        logger.d("Return booking click: back with result - RETURN_BOOKING");
                        // Same pattern as repeat, with the RETURN_BOOKING result code instead.
                        finishWithResult(C.results.RETURN_BOOKING);
                    }
                });
            }
        }

        positiveButton.setCustomerType(customerType);
        positiveButton.setText(R.string.successConfirmBookingModalFragment_positiveButton);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Positive button click: back");
                // Closing sets no result code; it presses back, which pops this fragment, and
                // onDestroy then finishes the activity if nothing is left on the back stack.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With an empty back stack this fragment was the activity's last screen, so the activity
        // is finished rather than left blank; the null checks cover a fragment that is already
        // detached.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * setResult runs before finish so the code is attached to the activity before it finishes.
     */
    private void finishWithResult(int resultCode) {
        getActivity().setResult(resultCode);
        getActivity().finish();
    }
}
