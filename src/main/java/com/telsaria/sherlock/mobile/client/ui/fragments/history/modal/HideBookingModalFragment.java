/*
 * Supplies the hide action to the shared confirm flow of BaseBookingConfirmModalFragment. It sends
 * the booking to jobHistoryModel.hideBooking, and once the server accepts, it marks the returned
 * booking hidden.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.log.Log;

/**
 * Asks to hide a finished booking from the history and hides it.
 */
public class HideBookingModalFragment extends BaseBookingConfirmModalFragment {

    /**
     * Its own logger field, which hides the base class field of the same name; each field is
     * filled by its own class's binding.
     */
    @Log
    protected Logger logger;

    public static HideBookingModalFragment newInstance(BookingDetails bookingDetails) {
        HideBookingModalFragment fragment = new HideBookingModalFragment();
        // bookingDetails must be non-null; its customer type is copied for the base modal.
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_history_item_action_hide;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.historyItemActivity_hideAction);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.hideBookingModalFragment_message);
    }

    @Override
    protected void performBookingAction() {
        logger.d("hideBooking");
        jobHistoryModel.hideBooking(bookingDetails);
    }

    @Override
    protected int getTaskId() {
        // Must equal the task id the model reports for hideBooking, since the base class ignores
        // callbacks with any other id.
        return 68;
    }

    @Override
    protected int getResultCode() {
        // Sent as the result code to the target fragment or to the activity's caller.
        return 106;
    }

    @Override
    protected void onBookingActionDone(BookingDetails bookingDetails) {
        bookingDetails.hidden = true;
    }
}
