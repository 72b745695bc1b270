/*
 * Supplies the remove-from-favourites action to the shared confirm flow of
 * BaseBookingConfirmModalFragment. It calls jobHistoryModel.removeFavouriteBooking, and once the
 * server accepts, it clears the booking's favourite flag before the booking is sent back.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.log.Log;

/**
 * Asks to take a booking off the favourites and takes it off.
 */
public class RemoveFavoriteBookingModalFragment extends BaseBookingConfirmModalFragment {

    /**
     * Hides the base class field of the same name.
     */
    @Log
    protected Logger logger;

    public static RemoveFavoriteBookingModalFragment newInstance(BookingDetails bookingDetails) {
        RemoveFavoriteBookingModalFragment fragment = new RemoveFavoriteBookingModalFragment();
        fragment.bookingDetails = bookingDetails;
        // bookingDetails must be non-null; its customer type is copied for the base modal.
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_main_favourite_booking;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.historyItemActivity_removeFavouriteBookingAction);
    }

    @Override
    protected CharSequence getMessageText() {
        return getString(R.string.removeFavoriteBookingModalFragment_message);
    }

    @Override
    protected void performBookingAction() {
        logger.d("removeFavouriteBooking");
        jobHistoryModel.removeFavouriteBooking(bookingDetails);
    }

    @Override
    protected int getTaskId() {
        // Must match the task id the model reports for removeFavouriteBooking, or the base class
        // ignores the callbacks.
        return 75;
    }

    @Override
    protected int getResultCode() {
        // Sent as the result code to the target fragment or to the activity's caller.
        return 105;
    }

    @Override
    protected void onBookingActionDone(BookingDetails bookingDetails) {
        // Only the flag is cleared; favouriteName keeps its old value.
        bookingDetails.favourite = false;
    }
}
