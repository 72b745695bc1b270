/*
 * Shows a menu of actions for one booking from the history and carries out the chosen one.
 * addMenuItems picks the rows from flags and status on bookingDetails, which newInstance must have
 * set. A click does one of three things: it closes the screen with a result code and the booking
 * as an Intent extra, swaps in a modal fragment on the back stack, or starts a request on
 * jobHistoryModel. This fragment observes that model from onCreate to onDestroy. Its task
 * callbacks show or dismiss the host activity's progress dialog and act on the response.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.BookingFeedbackModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CreateFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.HideBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property.LostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseMenuModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

/**
 * Observes its own jobHistoryModel. The host activity must implement ActivityDialogProvider,
 * because every task callback casts getActivity() to it.
 */
public class HistoryItemActionsFragment extends BaseMenuModalFragment implements ActiveModel.Observer{

    /**
     * Each fragment instance creates its own model when it is constructed.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    protected Logger logger;
    protected StorageBean storageBean;

    protected BookingDetails bookingDetails;

    public static HistoryItemActionsFragment newInstance(BookingDetails bookingDetails) {
        HistoryItemActionsFragment historyItemActionsFragment = new HistoryItemActionsFragment();
        // The booking is held in a field, not in arguments; the metacode saves and restores it when
        // the system recreates the fragment.
        historyItemActionsFragment.bookingDetails = bookingDetails;
        return historyItemActionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any menu item can be clicked, lets the callbacks for
        // loadBookingLink and getCancellationCharge reach this fragment.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops callbacks into a fragment that is being destroyed. The model
        // is released only when the activity itself is finishing, not when the fragment is
        // destroyed while the activity lives on.
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getActivity().getWindow();
        // Sets ADJUST_RESIZE on the host activity's window, so the whole activity resizes when the
        // soft keyboard opens, not just this fragment.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean isDisplayArrowImage() {
        return false;
    }

    @Override
    public void addMenuItems(final LinearLayout containerLayout) {

        // Repeat booking
        addMenuItem(
                containerLayout,
                R.string.historyItemActivity_repeatAction,
                R.drawable.ic_history_item_action_repeat,
                R.color.repeat_booking_icon_bg,
                new OnOneClickAdapter(700L){
                    @Override
                    public void onOneClick(View v) {
                        logger.d("Menu item click: Repeat booking");
                        onActionButtonClick(C.results.REPEAT_BOOKING);
                    }
                });

        // Return booking
        if (!bookingDetails.routeInfo.destinationUnknown && !bookingDetails.routeInfo.asDirected) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_returnAction,
                    R.drawable.ic_history_item_action_return,
                    R.color.return_booking_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Return booking");
                            onActionButtonClick(C.results.RETURN_BOOKING);
                        }
                    }
            );
        }

        // Edit booking
        if (bookingDetails.amendable) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_editAction,
                    R.drawable.ic_history_item_action_edit,
                    R.color.edit_booking_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Edit booking");
                            onActionButtonClick(C.results.EDIT_BOOKING);
                        }
                    }
            );
        }

        // Remove favourite booking
        // Create favourite booking
        if (bookingDetails.favourite) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_removeFavouriteBookingAction,
                    R.drawable.ic_main_favourite_booking,
                    R.color.create_favourite_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Remove favorite");
                            onActionButtonClick(RemoveFavoriteBookingModalFragment.newInstance(bookingDetails));
                        }
                    }
            );
        } else {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_createFavouriteBookingAction,
                    R.drawable.ic_main_favourite_booking,
                    R.color.create_favourite_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Create favorite");
                            onActionButtonClick(CreateFavoriteBookingModalFragment.newInstance(bookingDetails));
                        }
                    }
            );
        }

        // Hide action
        if (!bookingDetails.hidden
                && (bookingDetails.status == BookingStatus.DONE
                || bookingDetails.status == BookingStatus.CANCELLED)) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_hideAction,
                    R.drawable.ic_history_item_action_hide,
                    R.color.hide_booking_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Hide booking");
                            onActionButtonClick(HideBookingModalFragment.newInstance(bookingDetails));
                        }
                    }
            );
        }

        // Rate booking
        if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_rateAction,
                    R.drawable.ic_history_item_action_rate,
                    R.color.rate_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Rate booking");
                            onActionButtonClick(C.results.RATE_BOOKING);
                        }
                    }
            );
        }

        // Feedback
        addMenuItem(
                containerLayout,
                R.string.historyItemActivity_feedbackAction,
                R.drawable.ic_history_item_action_feedback,
                R.color.feedback_icon_bg,
                new OnOneClickAdapter(700L){
                    @Override
                    public void onOneClick(View v) {
                        logger.d("Menu item click: Feedback");
                        onActionButtonClick(BookingFeedbackModalFragment.newInstance(bookingDetails));
                    }
                }
        );

        // Share
        if (BooleanUtils.isTrue(bookingDetails.shareable)) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_shareActionFull,
                    R.drawable.ic_history_item_action_share,
                    R.color.share_booking_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Share booking");
                            // Share does not close the menu on click. It only requests the link,
                            // and onTaskSucceeded finishes the flow when LOAD_BOOKING_LINK
                            // returns.
                            jobHistoryModel.loadBookingLink(bookingDetails.id, bookingDetails.customerType);
                        }
                    }
            );
        }

        // Cancel booking
        if (bookingDetails.cancellable) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_cancelBookingAction,
                    R.drawable.ic_history_item_action_cancel,
                    R.color.cancel_ride_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Cancel booking");
                            // Cancel also goes through the model first. The cancellation charge is
                            // fetched, and the confirmation modal is built from the response only
                            // in onTaskSucceeded.
                            jobHistoryModel.getCancellationCharge(bookingDetails);
                        }
                    }
            );
        }

        // Lost property
        if (bookingDetails.status == BookingStatus.DONE) {
            addMenuItem(
                    containerLayout,
                    R.string.historyItemActivity_lostPropertyAction,
                    R.drawable.ic_history_item_action_lost_property,
                    R.color.lost_property_icon_bg,
                    new OnOneClickAdapter(700L){
                        @Override
                        public void onOneClick(View v) {
                            logger.d("Menu item click: Lost property");
                            onActionButtonClick(LostPropertyModalFragment.newInstance(bookingDetails));
                        }
                    }
            );
        }
    }

    /**
     * Result path for actions the calling screen handles. The booking travels under the extra key
     * "BOOKING_HISTORY_ITEM", so whoever reads the result must use that key. setResult runs before
     * onBackPressed so the result is already set when back is handled.
     */
    protected void onActionButtonClick(int resultCode) {
        logger.i("onActionButtonClick: back with result - %d", resultCode);
        Intent intent = new Intent();
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        getActivity().setResult(resultCode, intent);
        getActivity().onBackPressed();
    }

    protected void onActionButtonClick(Fragment fragment) {
        // A null tag gives the back stack entry no name.
        onActionButtonClick(fragment, null);
    }

    /**
     * Replaces whatever is in baseActionActivity_fragmentContainer with the given fragment and
     * adds the transaction to the back stack, so Back returns to the previous content. The four
     * animations are, in order, enter, exit, pop enter and pop exit. commit() schedules the
     * transaction rather than running it at once.
     */
    protected void onActionButtonClick(Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl, R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);
        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the two requests this fragment starts show the progress dialog; any other task id
        // is ignored here.
        switch (taskId) {
            case C.tasks.LOAD_BOOKING_LINK:
            case C.tasks.GET_CANCELLATION_CHARGE:
                ((ActivityDialogProvider) getActivity()).showProgressDialog();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(final RestActionResult r, final int taskId) {
        switch (taskId) {
            // cancellation charge loaded
            case C.tasks.GET_CANCELLATION_CHARGE:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                final CancelBookingResponse cancelBookingResponse = (CancelBookingResponse) r.value;
                if (cancelBookingResponse.status == ResponseStatus.OK) {
                    logger.i("On get cancellation chard result: show cancel booking dialog");
                    // The modal gets its booking from the response, not from the local
                    // bookingDetails. The extra message is passed only for cancellation type COA;
                    // every other type passes null.
                    onActionButtonClick(
                            CancelBookingModalFragment.newInstance(
                                    cancelBookingResponse.bookingDetails,
                                    R.string.historyActionMenuFragment_cancelRideDialog_msg,
                                    (cancelBookingResponse.type == CancellationType.COA) ? cancelBookingResponse.errorMessage : null
                            )
                    );
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(cancelBookingResponse.errorMessage);
                }
                break;
            // booking link loaded
            case C.tasks.LOAD_BOOKING_LINK:
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                final BookingLinkResponse bookingLinkResponse = (BookingLinkResponse) r.value;
                if (bookingLinkResponse.status == ResponseStatus.OK) {
                    // On OK the share chooser is started first. Then
                    // onActionButtonClick(SHARE_BOOKING) sets the result and goes back, so the
                    // menu closes while the chooser is being opened.
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, bookingLinkResponse.text);
                    getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.historyItemActivity_shareActionFull)));
                    logger.i("On get cancellation chard result: show cancel booking dialog");
                    onActionButtonClick(C.results.SHARE_BOOKING);
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(bookingLinkResponse.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult r, final int taskId) {
        final ActivityDialogProvider activity = (ActivityDialogProvider) getActivity();
        // Failure handling ignores taskId. Any failed task dismisses the progress dialog and
        // passes the result to onCheckWsConnectionProblem, even a task that never showed the
        // dialog.
        activity.dismissProgressDialog();
        activity.onCheckWsConnectionProblem(r);
    }
}
