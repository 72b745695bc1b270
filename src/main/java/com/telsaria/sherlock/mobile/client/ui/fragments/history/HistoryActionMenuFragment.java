/*
 * Carries out the history screen's per-booking actions for a host activity that must implement
 * ActivityDialogProvider and may implement HistoryActionMenuListener. The menu, hide, feedback and
 * cancel modals open in the base action activity and come back to onActivityResult. There, each
 * result code either starts a JobHistoryModel request, opens the survey, or is passed on to the
 * listener. The model's requests report through the observer callbacks. Those callbacks manage the
 * progress dialog and then show the cancel modal, a booking screen, a share chooser or an error.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.QuickBookingResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.HistoryListAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * Headless fragment that performs the actions on a history booking for its screen: it opens the
 * action menu and the confirmation modals, runs the requests they need, and reports what changed
 * to the screen through {@link HistoryActionMenuListener}.
 */
@Producer(scope = ClientAppScope.class)
public class HistoryActionMenuFragment extends ChinaFragment implements ActiveModel.Observer,
        HistoryListAdapter.JobItemActionsPerformer {

    /**
     * Two distinct request codes let onActivityResult tell action-modal results from survey
     * results; any other request goes to the superclass.
     */
    private static final int REQUEST_CODE_HISTORY_ACTION = 26;
    private static final int REQUEST_CODE_SURVEY = 30;

    protected static Provider<HistoryActionMenuFragment> provider;

    static {
        MetaHelper.injectStatic(HistoryActionMenuFragment.class);
    }

    /**
     * Built through the scope's provider rather than the constructor.
     */
    public static HistoryActionMenuFragment newInstance() {
        return provider.get();
    }

    @Log
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    /**
     * Created with the fragment; onCreate registers this fragment as its observer, so request
     * callbacks arrive in the onTask methods below.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * The booking the last action was started for; a result that brings no booking back applies
     * to it.
     */
    private BookingDetails bookingDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // Observation stops on every destroy, but the model is released only when the host
        // activity is finishing, not when it is destroyed to be recreated.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    public void startActionMenuActivity(BookingDetails bookingDetails) {
        logger.i("startActionMenuActivity");
        startHistoryActionActivity("HISTORY_ITEM_ACTIONS_FRAGMENT", bookingDetails);
    }

    @Override
    public void onMoreActionsSelected(BookingDetails item) {
        startActionMenuActivity(item);
    }

    @Override
    public void quickBooking(BookingDetails item, BookingOperationType operation) {
        logger.i("quickBooking (operation = %s)", operation);
        this.bookingDetails = item;
        // This only starts the request; progress and the outcome arrive through onTaskStarted and
        // onTaskSucceeded under the quick booking task.
        jobHistoryModel.quickBooking(item, operation);
    }

    @Override
    public void getCancellationCharge(BookingDetails item) {
        logger.i("getCancellationCharge");
        this.bookingDetails = item;
        // The charge request is the first step of cancelling: its OK response opens the cancel
        // modal, and that modal's CANCEL_RIDE result reaches the listener.
        jobHistoryModel.getCancellationCharge(item);
    }

    @Override
    public void shareBooking(BookingDetails item, CustomerType customerType) {
        logger.i("shareBooking");
        this.bookingDetails = item;
        // Only the booking id and the customer type go into the request; the share chooser opens
        // when the link response arrives.
        jobHistoryModel.loadBookingLink(item.id, customerType);
    }

    @Override
    public void rateBooking(BookingDetails item) {
        logger.i("rateBooking: show survey screen");
        this.bookingDetails = item;
        Intent intent = new Intent(getActivity(), SurveyActivity.class);
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", item.id);
        intent.putExtra("CUSTOMER_TYPE", item.customerType);
        // The survey returns under REQUEST_CODE_SURVEY, which onActivityResult handles apart from
        // the action modals.
        startActivityForResult(intent, REQUEST_CODE_SURVEY);
    }

    @Override
    public void hideBooking(BookingDetails item) {
        logger.i("hideBooking: show hide booking dialog");
        startHistoryActionActivity("HISTORY_ITEM_HIDE_FRAGMENT", item);
    }

    @Override
    public void createFeedback(BookingDetails item) {
        logger.i("createFeedback: show feedback dialog");
        startHistoryActionActivity("HISTORY_ITEM_FEEDBACK_FRAGMENT", item);
    }

    /**
     * The tag tells the base action activity which content fragment to show; all these modals
     * share one request code and are told apart by their result codes.
     */
    private void startHistoryActionActivity(String fragmentTag, BookingDetails item) {
        this.bookingDetails = item;
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
        intent.putExtra("CUSTOMER_TYPE", item.customerType);
        intent.putExtra("BOOKING_HISTORY_ITEM", item);
        startActivityForResult(intent, REQUEST_CODE_HISTORY_ACTION);
    }

    private void showCancelBookingDialog(BookingDetails item, String serverError) {
        logger.i("show cancel booking dialog");
        this.bookingDetails = item;
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", item.customerType);
        intent.putExtra("BOOKING_HISTORY_ITEM", item);
        intent.putExtra("MESSAGE_ID", R.string.historyActionMenuFragment_cancelRideDialog_msg);
        // The server message is passed only for a COA cancellation and is null otherwise.
        intent.putExtra("ERROR_MESSAGE", serverError);
        startActivityForResult(intent, REQUEST_CODE_HISTORY_ACTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Results of requests this fragment did not start go to the superclass unchanged.
        if (requestCode != REQUEST_CODE_HISTORY_ACTION && requestCode != REQUEST_CODE_SURVEY) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A booking sent back in the result data is preferred, with the one remembered at launch
        // as the fallback; with neither, the result is dropped.
        BookingDetails item = data != null && data.hasExtra("BOOKING_HISTORY_ITEM")
                ? (BookingDetails) data.getSerializableExtra("BOOKING_HISTORY_ITEM")
                : bookingDetails;
        if (item == null) {
            return;
        }
        HistoryActionMenuListener listener = getListener();
        if (requestCode == REQUEST_CODE_SURVEY) {
            // A survey counts as rated only when it returned data; the result code is not checked.
            if (data != null && listener != null) {
                listener.onBookingRating(item);
            }
            return;
        }
        // Repeat, return and edit start a quick booking request rather than finishing anything
        // here. RATE_BOOKING opens the survey, so its outcome arrives later as a second result.
        // Codes not listed are ignored.
        switch (resultCode) {
            case C.results.REPEAT_BOOKING:
                quickBooking(item, BookingOperationType.REPEAT);
                break;
            case C.results.RETURN_BOOKING:
                quickBooking(item, BookingOperationType.RETURN);
                break;
            case C.results.EDIT_BOOKING:
                quickBooking(item, BookingOperationType.AMEND);
                break;
            case C.results.CREATE_FAVOURITE_BOOKING:
                if (listener != null) {
                    listener.onFavouriteBookingCreated(item);
                }
                break;
            case C.results.REMOVE_FAVOURITE_BOOKING:
                if (listener != null) {
                    listener.onFavouriteBookingRemoved(item);
                }
                break;
            case C.results.HIDE_BOOKING:
                if (listener != null) {
                    listener.onBookingHidden(item);
                }
                break;
            case C.results.RATE_BOOKING:
                rateBooking(item);
                break;
            case C.results.CANCEL_RIDE:
                if (listener != null) {
                    listener.onBookingCancelled(item);
                }
                break;
            default:
                break;
        }
    }

    // Task ids: 70 - cancellation charge, 73 - quick booking, 116 - booking link
    @Override
    public void onTaskStarted(int taskId) {
        switch (taskId) {
            case C.tasks.GET_CANCELLATION_CHARGE:
            case C.tasks.QUICK_BOOKING:
            case C.tasks.LOAD_BOOKING_LINK:
                // Only the three requests started by this fragment show progress; both the success
                // and the failure path dismiss it.
                getDialogProvider().showProgressDialog();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.GET_CANCELLATION_CHARGE: {
                getDialogProvider().dismissProgressDialog();
                // On OK the cancel modal opens for the booking in the response, or for the
                // remembered one when the response has none. Any other status just shows the
                // server message.
                CancelBookingResponse response = (CancelBookingResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    BookingDetails item = response.bookingDetails != null ? response.bookingDetails : bookingDetails;
                    showCancelBookingDialog(item, response.type == CancellationType.COA ? response.errorMessage : null);
                } else {
                    getDialogProvider().showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.QUICK_BOOKING: {
                getDialogProvider().dismissProgressDialog();
                // An OK response opens the booking flow for the returned job; a failure shows the
                // server text when it is not blank, and otherwise a generic service-unavailable
                // message.
                QuickBookingResponse response = (QuickBookingResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    startQuickJobActivity(response.job, response.customerType);
                } else if (StringUtils.isNotBlank(response.errorMessage)) {
                    getDialogProvider().showMessageFragment(response.errorMessage);
                } else {
                    getDialogProvider().showMessageFragment(R.string.historyActionMenuFragment_serviceUnavailableMsg);
                }
                break;
            }
            case C.tasks.LOAD_BOOKING_LINK: {
                getDialogProvider().dismissProgressDialog();
                BookingLinkResponse response = (BookingLinkResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    logger.i("On load booking link result: show share dialog");
                    // The returned text goes to the system chooser as plain text, so the user
                    // picks the app that shares it.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, response.text);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.historyItemActivity_shareActionFull)));
                } else {
                    getDialogProvider().showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.GET_CANCELLATION_CHARGE:
            case C.tasks.QUICK_BOOKING:
            case C.tasks.LOAD_BOOKING_LINK:
                getDialogProvider().dismissProgressDialog();
                // For the three requests, a failure closes progress and hands the failed result to
                // the host's connection-problem handling.
                getDialogProvider().onCheckWsConnectionProblem(result);
                break;
        }
    }

    private void startQuickJobActivity(JobContext jobContext, CustomerType customerType) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", jobContext);

        // A transport pickup first opens its details screen: an airport goes to flight details, a
        // train station to station details, and any other transport address to the ship terminal
        // screen, which alone also gets the pickup address type. Other pickups go straight to
        // booking details.
        if (JobHelper.isTransportAddress(jobContext.getPickupAddress())) {
            intent.putExtra("ADDRESS", jobContext.getPickupAddress());
            if (JobHelper.isAirportAddress(jobContext.getPickupAddress())) {
                intent.setClass(getActivity(), flightDetailsActivityClass);
            } else if (JobHelper.isTrainStationAddress(jobContext.getPickupAddress())) {
                intent.setClass(getActivity(), trainStationDetailsActivityClass);
            } else {
                intent.setClass(getActivity(), shipTerminalDetailsActivityClass);
                intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
            }
            logger.i("startQuickJobActivity: open transport details screen");
            startActivity(intent);
            // Each branch applies its own transition on the activity right after starting the
            // screen.
            ActivityAnimationUtils.startActivityInUp(getActivity());
        } else {
            logger.i("startQuickJobActivity");
            intent.setClass(getActivity(), bookingDetailsActivityClass);
            startActivity(intent);
            ActivityAnimationUtils.startActivityInLeft(getActivity());
        }
    }

    /**
     * The cast means the host must implement ActivityDialogProvider; any other host throws
     * ClassCastException on the first progress or message call.
     */
    private ActivityDialogProvider getDialogProvider() {
        return (ActivityDialogProvider) getActivity();
    }

    /**
     * The hosting screen when it listens for booking changes, else null.
     */
    private HistoryActionMenuListener getListener() {
        return getActivity() instanceof HistoryActionMenuListener ? (HistoryActionMenuListener) getActivity() : null;
    }

    /**
     * What the screen hosting this fragment hears about the changes made to a booking.
     */
    public interface HistoryActionMenuListener {

        void onBookingHidden(BookingDetails bookingDetails);

        void onFavouriteBookingCreated(BookingDetails bookingDetails);

        void onFavouriteBookingRemoved(BookingDetails bookingDetails);

        /**
         * Called after the cancel modal returns CANCEL_RIDE.
         */
        void onBookingCancelled(BookingDetails bookingDetails);

        /**
         * Called only for survey results that returned data.
         */
        void onBookingRating(BookingDetails bookingDetails);
    }
}
