/*
 * Runs the booking screen shown before a job is confirmed. onCreate either starts the data load
 * or, after recreation, resumes waiting on an open partner offer. Two models from a view-less
 * fragment run the server tasks and report back by task id through onTaskStarted, onTaskSucceeded
 * and onTaskFailed. All screen state lives in RetainContext; each change is redrawn through
 * updateJobViews and usually followed by calculate. Child screens are started for a result and
 * merged back in onActivityResult. Confirmation moves from confirmBooking through delivery
 * details, a partner offer or a payment redirect to onJobConfirmed.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.AddPaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.model.JobActiveModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer.MakeOfferResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadCustomerServiceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.services.BookingDetailsSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BaseBookingDetailsOptionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsStopListFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeTextView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The booking before it is confirmed: the route on the map, the stops, and in the sliding panel
 * the service, time, payment, discounts, options and price, each of which can be changed. The
 * journey time and the price are calculated again after every change. Confirming books the job,
 * or, when a partner driver offer was accepted, offers it to partner drivers and waits for one
 * to take it.
 */
@Producer(scope = ClientAppScope.class)
public class BookingDetailsActivity extends BaseFragmentActivity implements ActiveModel.Observer,
        BaseBookingDetailsOptionsFragment.Callbacks, BookingDetailsStopListFragment.Callbacks {

    /**
     * Builds the action that prepares a job for a customer type, with the default payment type
     * chosen for each customer type.
     */
    public interface MetaFactory {
        /**
         * customerPaymentsMap holds an entry for every customer type, as built in loadJobData.
         */
        InitBookingDataForCustomerAction getInitBookingDataForCustomerAction(JobContext job, CustomerType customerType,
                                                                             HashMap<CustomerType, String> customerPaymentsMap);
    }

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected TimeProvider timeProvider;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected JsonManager jsonManager;
    /**
     * Screen classes come from the scope rather than being named here, so each intent starts
     * whichever subclass the scope produces.
     */
    @Inject
    protected Class<? extends DeliveryActivity> deliveryActivity;
    @Inject
    protected Class<? extends MainActivity> mainActivityClass;
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends SelectAddressActivity> searchAddressActivityClass;
    @Inject
    protected Class<? extends RedirectActivity> redirectActivityClass;
    @Inject
    protected MetaFactory factory;

    @FindView
    protected SlidingUpPanelLayout slidingLayout;
    @FindView
    protected CustomerTypeTextView journeyTimeTextView;
    @FindView
    protected RelativeLayout confirmButton;
    @FindView
    protected CustomerTypeTextView confirmButtonTextView;
    @FindView
    protected View confirmButtonLoadingView;

    /**
     * Held across recreation; initRetains builds it from the starting intent.
     */
    @Retain
    protected RetainContext retainContext;

    protected JobActiveModel jobActiveModel;
    /**
     * dataLoadingModel loads the service list, while jobActiveModel calculates, books and makes
     * offers; both come from the model fragment.
     */
    protected DataLoadingModel dataLoadingModel;

    protected BookingDetailsMapFragment mapFragment;
    protected BookingDetailsStopListFragment stopListFragment;
    protected BaseBookingDetailsOptionsFragment optionsFragment;

    protected BookingDetailsSubscriptionService subscriptionService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists during anything the base class runs
        // while creating, and onDestroy always finds it.
        subscriptionService = new BookingDetailsSubscriptionService();
        super.onCreate(savedInstanceState);
        // The models are assigned only in initFragments, so these calls rely on super.onCreate
        // having run it; every task result then arrives in the task callbacks below.
        jobActiveModel.registerObserver(this);
        dataLoadingModel.registerObserver(this);

        // A fresh start loads data. A recreated screen keeps its retained state, and only an open
        // offer needs restarting.
        if (savedInstanceState == null) {
            loadJobData();
        } else if (retainContext.offerId != null) {
            // The offer is still open after a recreation: waiting goes on.
            startConfirmProgress();
            // The remaining time is what is left until the stored expiry, truncated to whole
            // seconds and never negative. An expiry 42.7 s away gives 42, and one already past
            // gives 0.
            long remainingSeconds = (retainContext.offerExpiresAt.getTime() - timeProvider.getDate().getTime()) / 1000L;
            subscriptionService.startCheckJobOfferSubscription(retainContext.customerType, retainContext.offerId,
                    (int) Math.max(remainingSeconds, 0L));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.d("onNewIntent");
        // Screens opened from here come back with the changed job, which replaces the current one.
        if (intent.hasExtra("JOB_CONTEXT")) {
            // The new intent becomes the current one, so later getIntent calls see the updated
            // job.
            setIntent(intent);
            retainContext.job = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            if (intent.hasExtra("SERVICE")) {
                // A separately passed service overrides the one inside the job.
                retainContext.job.service = (JobService) intent.getSerializableExtra("SERVICE");
            }
            updateJobViews(true);
            calculate();
        }
    }

    @Override
    protected void onDestroy() {
        // Observers are removed and the offer subscription stopped, so nothing calls back into
        // this destroyed instance.
        jobActiveModel.unregisterObserver(this);
        dataLoadingModel.unregisterObserver(this);
        subscriptionService.stopCheckJobOfferSubscription();
        super.onDestroy();
    }

    @Override
    protected void initRetains() {
        super.initRetains();
        retainContext = new RetainContext();
        // The starting intent must carry JOB_CONTEXT; without it, the next check throws a
        // NullPointerException.
        retainContext.job = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
        // customerType here is the base class's field; when it is unset, the screen works as
        // retail.
        retainContext.customerType = customerType != null ? customerType : CustomerType.RETAIL;
        // A job without an operation type is treated as a new booking.
        if (retainContext.job.operationType == null) {
            retainContext.job.operationType = BookingOperationType.CREATE;
        }
    }

    @Override
    protected CustomerType getCustomerType() {
        // Before the retained context exists, early in creation, the base class's own value is
        // returned.
        return retainContext != null ? retainContext.customerType : customerType;
    }

    @Override
    protected void initViews() {
        // The layout is set before super.initViews so that the base class works on this screen's
        // views.
        setContentView(R.layout.activity__booking_details);
        super.initViews();

        UiHelper.setSystemBarTheme(this, false);
        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Confirm button click");
                confirmBooking();
            }
        });
        findViewById(R.id.bookingDetailsActivity_backButton).setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        FragmentManager fm = getSupportFragmentManager();

        // The models live in a view-less fragment found by tag, so a recreated activity picks up
        // the existing one instead of starting new models.
        BookingDetailsActiveModelFragment modelFragment =
                (BookingDetailsActiveModelFragment) fm.findFragmentByTag("BOOKING_DETAILS_ACTIVE_MODEL_FRAGMENT");
        if (modelFragment == null) {
            modelFragment = BookingDetailsActiveModelFragment.newInstance();
            // commitNow attaches the fragment at once, so its models can be read on the next
            // lines.
            fm.beginTransaction().add(modelFragment, "BOOKING_DETAILS_ACTIVE_MODEL_FRAGMENT").commitNow();
        }
        jobActiveModel = modelFragment.getJobActiveModel();
        dataLoadingModel = modelFragment.getDataLoadingModel();

        mapFragment = (BookingDetailsMapFragment) fm.findFragmentById(R.id.booking_details_map_fragment);
        stopListFragment = (BookingDetailsStopListFragment) fm.findFragmentById(R.id.booking_details_stop_list_fragment);
        optionsFragment = (BaseBookingDetailsOptionsFragment) fm.findFragmentById(R.id.booking_details_options_fragment);
        // If any of the three panes is missing, all three are created afresh and replace whatever
        // is in their containers. commitNow makes them available to updateJobViews in
        // onPostCreate.
        if (mapFragment == null || stopListFragment == null || optionsFragment == null) {
            mapFragment = BookingDetailsMapFragment.newInstance(new GoogleMapOptions());
            stopListFragment = BookingDetailsStopListFragment.newInstance();
            optionsFragment = createOptionsFragment();
            fm.beginTransaction()
                    .replace(R.id.booking_details_map_fragment, mapFragment)
                    .replace(R.id.booking_details_stop_list_fragment, stopListFragment)
                    .replace(R.id.booking_details_options_fragment, optionsFragment)
                    .commitNow();
        }
    }

    /**
     * Subclasses can override this to put a different options pane into the screen.
     */
    protected BaseBookingDetailsOptionsFragment createOptionsFragment() {
        return BookingDetailsOptionsFragment.newInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first full render, after onCreate has set up the fragments and, on a fresh start,
        // begun loading.
        updateJobViews(true);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * Keeps the route clear of the sliding panel that covers the lower part of the map.
     */
    public void setMapPadding(GoogleMap googleMap) {
        // The panel height counts as 0 while the layout is not bound. For example, a 300 px panel
        // gives 300 px of bottom padding below a 56 dp top inset.
        int bottom = slidingLayout != null ? slidingLayout.getPanelHeight() : 0;
        googleMap.setPadding(0, AppUtils.dpToPx(56), 0, bottom);
    }

    /**
     * Prepares the job for the customer type (default payment type, discounts) and loads the
     * services that can take it.
     */
    protected void loadJobData() {
        // Each customer type gets its saved default payment type, or an empty string when none is
        // saved, so the map has an entry for every type.
        HashMap<CustomerType, String> customerPaymentsMap = new HashMap<>();
        for (CustomerType type : CustomerType.values()) {
            customerPaymentsMap.put(type, prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(type), ""));
        }
        // These two actions run before the service list is requested. The show-price result is
        // read straight from execute, and a null or false result hides prices.
        actionExecutor.execute(factory.getInitBookingDataForCustomerAction(retainContext.job,
                retainContext.customerType, customerPaymentsMap));
        retainContext.showPrice = BooleanUtils.isTrue(actionExecutor.execute(
                new CheckShowPriceAction(retainContext.customerType, retainContext.job.routeInfo)));
        // The list arrives in onTaskSucceeded as LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST, which picks
        // a default service and then calls calculate.
        dataLoadingModel.loadAvailableCustomerServices(retainContext.customerType, retainContext.job);
    }

    protected void calculate() {
        // Without a service, neither value can be requested, so nothing is started; picking the
        // first service from the loaded list calls this again.
        if (retainContext.job.service == null) {
            return;
        }
        // Both requests start together, and each result is handled separately in onTaskSucceeded,
        // so the price and the delay can arrive in either order.
        jobActiveModel.calculateDelay(retainContext.job, retainContext.customerType);
        jobActiveModel.calculatePrice(retainContext.job, retainContext.customerType, retainContext.job.service,
                retainContext.job.asap, retainContext.job.date);
    }

    /**
     * Callers pass true after the stops or the whole job change, and false after time, options,
     * payment or delivery changes; the flag is passed on to the map pane.
     */
    protected void updateJobViews(boolean refreshRoute) {
        CustomerType type = retainContext.customerType;
        JobContext job = retainContext.job;

        UiHelper.setStatusBarColor(this, type);
        journeyTimeTextView.setCustomerType(type);
        confirmButtonTextView.setCustomerType(type);
        // Retail gets the individual button style; every other customer type gets the corporate
        // one.
        confirmButton.setBackgroundResource(type == CustomerType.RETAIL
                ? R.drawable.selector__confirm_pickup_button_individual
                : R.drawable.selector__confirm_pickup_button_corporate);

        mapFragment.updateRoute(job, type, refreshRoute);
        stopListFragment.updateStopListLayout(job.stops, type);
        optionsFragment.updatePaymentView(job, type);
        optionsFragment.updateDiscountView(job, type);
        optionsFragment.updateOptionsView(job);
        optionsFragment.updatePriceView(job, type, retainContext.showPrice);
        optionsFragment.updateDateView(job.getPickupAddress(), retainContext.delay, job.asap, job.date, false);
        updateJourneyTimeView();
    }

    private void updateJourneyTimeView() {
        RouteInfo routeInfo = retainContext.job.routeInfo;
        // An as-directed route with a minute count wins over the calculated delay. For example, an
        // as-directed 90-minute route shows 90 minutes even when a delay is known. Without either
        // value, the view is hidden.
        if (routeInfo != null && routeInfo.asDirected && routeInfo.asDirectedMinutes != null) {
            journeyTimeTextView.setVisibility(View.VISIBLE);
            journeyTimeTextView.setText(getString(R.string.bookingDetailsActivity_asDirectedTime,
                    routeInfo.asDirectedMinutes));
        } else if (retainContext.delay != null) {
            journeyTimeTextView.setVisibility(View.VISIBLE);
            journeyTimeTextView.setText(getString(R.string.bookingDetailsActivity_arrivalTime, retainContext.delay));
        } else {
            journeyTimeTextView.setVisibility(View.GONE);
        }
    }

    //region Confirmation

    protected void confirmBooking() {
        JobContext job = retainContext.job;
        // The steps run in order, and each may stop here: a service must be chosen, delivery
        // details must be filled in once, and a partner offer must be confirmed. Only then is the
        // job booked.
        if (job.service == null) {
            showMessageFragment(R.string.bookingDetailsActivity_noServiceMessage);
            return;
        }
        // After the delivery screen returns OK, deliveryDetailsSet becomes true and this method
        // runs again, passing this step.
        if (BooleanUtils.isTrue(job.service.delivery) && !retainContext.deliveryDetailsSet) {
            logger.i("Confirm: open delivery details screen");
            Intent intent = new Intent(this, deliveryActivity);
            intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
            intent.putExtra("JOB_CONTEXT", job);
            startActivityForResult(intent, C.requests.DELIVERY_ACTIVITY);
            ActivityAnimationUtils.startActivityInLeft(this);
            return;
        }
        // offerService comes from the last delay result; an OK from the confirmation screen leads
        // to makeOffer in onActivityResult.
        if (retainContext.offerService != null) {
            logger.i("Confirm: ask for a partner driver offer");
            Intent intent = new Intent(this, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
            intent.putExtra("OFFER_PRICE", job.price);
            intent.putExtra("OFFER_EXT_PRICE", job.extPrice);
            intent.putExtra("SHOW_PRICE", retainContext.showPrice);
            startActivityForResult(intent, C.requests.CONFIRM_FIND_PARTNERS_DRIVER);
            return;
        }
        logger.i("Confirm job");
        // The result comes back as the CONFIRM_JOB task, whose start also disables the confirm
        // button.
        jobActiveModel.confirmJob(job, retainContext.customerType, false);
    }

    protected void makeOffer() {
        JobContext job = retainContext.job;
        // Offers the job at the price from the last price calculation; the result arrives as the
        // MAKE_OFFER task.
        jobActiveModel.makeOffer(job, retainContext.offerService, job.price, retainContext.customerType, job.asap, job.date);
    }

    protected void startConfirmProgress() {
        // The button stays disabled while a booking or offer is in progress, so it cannot be sent
        // twice.
        confirmButton.setEnabled(false);
        confirmButtonTextView.setVisibility(View.INVISIBLE);
        confirmButtonLoadingView.setVisibility(View.VISIBLE);
    }

    protected void stopConfirmProgress() {
        confirmButton.setEnabled(true);
        confirmButtonTextView.setVisibility(View.VISIBLE);
        confirmButtonLoadingView.setVisibility(View.GONE);
    }

    /**
     * The booking is made: the main screen comes back to the front and opens it.
     */
    protected void onJobConfirmed(BookingDetails booking) {
        logger.i("Job confirmed: open main screen");
        Intent intent = new Intent(this, mainActivityClass);
        // With CLEAR_TOP and SINGLE_TOP, a main screen already in the back stack is brought
        // forward and the screens above it are closed. That screen receives the intent in
        // onNewIntent rather than being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("JOB_CONFIRMED_ID", booking.id);
        // The booking's own customer type wins; this screen's type is used only when the booking
        // has none.
        intent.putExtra("CUSTOMER_TYPE", booking.customerType != null ? booking.customerType : retainContext.customerType);
        intent.putExtra("JOB_OPERATION_TYPE", retainContext.job.operationType);
        startActivity(intent);
        finish();
    }

    @Subscribe
    protected void onCheckJobOfferEvent(final BookingDetailsSubscriptionService.CheckJobOfferEvent event) {
        // Handling is moved to the main thread because it changes views and starts screens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing offerId makes the first event for an offer the only one handled. A
                // later duplicate, or an event that arrives after the screen started closing, is
                // dropped.
                if (isFinishing() || retainContext.offerId == null) {
                    return;
                }
                retainContext.offerId = null;
                if (event.isAccepted()) {
                    onJobConfirmed(event.getBooking());
                } else {
                    stopConfirmProgress();
                    showMessageFragment(R.string.bookingDetailsActivity_offerExpiredMessage);
                }
            }
        });
    }

    //endregion

    //region Options callbacks

    @Override
    public void onShowDateScreen() {
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "JOB_TIME_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("DIALOG_TITLE", R.string.bookingDetailsActivity_setTimeDialog_title);
        intent.putExtra("DIALOG_ASAP_BUTTON_TEXT_ID", R.string.bookingDetailsActivity_setTimeDialog_asapButton);
        // The earliest selectable time is now. The preselected time is the job's time, or now for
        // an as-soon-as-possible job, whose date is null.
        intent.putExtra("MIN_DATE", timeProvider.getDate());
        intent.putExtra("DATE", retainContext.job.date != null ? retainContext.job.date : timeProvider.getDate());
        startActivityForResult(intent, C.requests.SET_JOB_DATE);
    }

    @Override
    public void onShowDiscountScreen() {
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "DISCOUNTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        startActivityForResult(intent, C.requests.SELECT_DISCOUNT);
    }

    @Override
    public void onShowPaymentScreen() {
        // Payment types are fetched synchronously. A null result becomes an empty list, and a new
        // ArrayList is built because it is Serializable for the intent extra.
        List<PaymentType> paymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction(retainContext.customerType));
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "SELECT_PAYMENT_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("PAYMENT_TYPES", paymentTypes != null ? new ArrayList<>(paymentTypes) : new ArrayList<PaymentType>());
        startActivityForResult(intent, C.requests.PAYMENT_ACTIVITY);
    }

    @Override
    public void onShowOptionsScreen() {
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "OPTIONS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("USER_SELECTED_INSTRUCTIONS", retainContext.job.instructions);
        startActivityForResult(intent, C.requests.OPTIONS_ACTIVITY);
    }

    @Override
    public void onShowPriceInfoScreen() {
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "PRICE_INFO_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("SHOW_PRICE", retainContext.showPrice);
        // Nothing is read back from this screen, so no result is requested.
        startActivity(intent);
    }

    @Override
    public void onServiceChanged(JobService service) {
        logger.i("Service changed");
        retainContext.job.service = service;
        // A new service invalidates the partner offer choice and the delivery details, since both
        // depend on the service; the next delay result sets offerService again.
        retainContext.offerService = null;
        retainContext.deliveryDetailsSet = false;
        calculate();
    }

    //endregion

    //region Stop list callbacks

    @Override
    public void onAddStopClick() {
        Intent intent = new Intent(this, searchAddressActivityClass);
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.INTERMEDIATE);
        intent.putExtra("SERVICE", retainContext.job.service);
        // No result is requested; the edited job comes back through onNewIntent.
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    @Override
    public void onDeleteStopClick(Stop stop) {
        logger.i("Delete stop");
        // Removal uses Stop equality, and the route is redrawn because the stops changed.
        retainContext.job.stops.remove(stop);
        updateJobViews(true);
        calculate();
    }

    @Override
    public void onEditStopClick(int index, AddressSearchType addressSearchType) {
        Intent intent = new Intent(this, searchAddressActivityClass);
        intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("EDIT_STOP_POSITION", index);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("SERVICE", retainContext.job.service);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only a cancelled payment redirect needs handling here: the confirm button was left in
        // progress when the redirect screen opened.
        if (resultCode != RESULT_OK) {
            if (requestCode == C.requests.REDIRECT) {
                stopConfirmProgress();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case C.requests.SET_JOB_DATE: // job date
                Date date = data != null ? (Date) data.getSerializableExtra("DATE") : null;
                // A missing date, or one that is not after now, means as soon as possible. A time
                // 10 minutes ahead keeps asap false and keeps that date, while a cleared or past
                // time sets asap true and the date to null.
                boolean asap = date == null || !date.after(timeProvider.getDate());
                retainContext.job.asap = asap;
                retainContext.job.date = asap ? null : date;
                updateJobViews(false);
                calculate();
                break;
            case C.requests.OPTIONS_ACTIVITY: // options
            case C.requests.SELECT_DISCOUNT: // discounts
            case C.requests.DELIVERY_ACTIVITY: // delivery details
                // When the screen returns a job, it replaces the current one; otherwise the
                // current job is kept.
                if (data != null && data.hasExtra("JOB_CONTEXT")) {
                    retainContext.job = (JobContext) data.getSerializableExtra("JOB_CONTEXT");
                }
                // Delivery details are not followed by a recalculation; confirmation resumes at
                // once with deliveryDetailsSet now true.
                if (requestCode == C.requests.DELIVERY_ACTIVITY) {
                    retainContext.deliveryDetailsSet = true;
                    updateJobViews(false);
                    confirmBooking();
                } else {
                    updateJobViews(false);
                    calculate();
                }
                break;
            case C.requests.PAYMENT_ACTIVITY: // payment
                if (data != null && data.hasExtra("PAYMENT_METHOD")) {
                    // The chosen method is passed with the job to AddPaymentTypeAction, then the
                    // panes are redrawn and the price recalculated; without a chosen method,
                    // nothing changes.
                    actionExecutor.execute(new AddPaymentTypeAction(retainContext.job,
                            (PaymentType) data.getSerializableExtra("PAYMENT_METHOD")));
                    updateJobViews(false);
                    calculate();
                }
                break;
            case C.requests.CONFIRM_FIND_PARTNERS_DRIVER: // partner driver offer accepted by the customer
                makeOffer();
                break;
            case C.requests.REDIRECT: // payment redirect done
                // After a completed payment redirect, the booking is sent again.
                jobActiveModel.confirmJob(retainContext.job, retainContext.customerType, false);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region Tasks

    @Override
    public void onTaskStarted(int taskId) {
        // Each pane shows progress only for its own task; a booking and an offer share the confirm
        // button's progress.
        switch (taskId) {
            case C.tasks.CALCULATE_DELAY: // calculate delay
                optionsFragment.startDelayProgress();
                break;
            case C.tasks.CALCULATE_PRICE: // calculate price
                optionsFragment.startPriceProgress(retainContext.showPrice);
                break;
            case C.tasks.CONFIRM_JOB: // confirm job
            case C.tasks.MAKE_OFFER: // make offer
                startConfirmProgress();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST: { // available services
                LoadCustomerServiceResponse response = (LoadCustomerServiceResponse) result.value;
                if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.serviceItems)) {
                    // A service already in the job, for example one passed in with it, is kept;
                    // otherwise the first offered service is chosen.
                    if (retainContext.job.service == null) {
                        retainContext.job.service = response.serviceItems.get(0).service;
                    }
                    optionsFragment.updateServices(response.serviceItems, retainContext.job.service, retainContext.showPrice);
                    calculate();
                } else {
                    // A failed or empty list clears the service choice and shows the server's
                    // error message.
                    optionsFragment.updateServices(new ArrayList<ServiceItem>(), null, retainContext.showPrice);
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.CALCULATE_DELAY: { // calculate delay
                optionsFragment.stopDelayProgress();
                DelayResponse response = (DelayResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    retainContext.delay = response.delay;
                    // Each delay result replaces offerService, so it becomes null when the
                    // response carries none, and confirmBooking then books directly.
                    retainContext.offerService = response.offerService;
                    optionsFragment.updateDateView(retainContext.job.getPickupAddress(), response.delay,
                            retainContext.job.asap, retainContext.job.date, false);
                    updateJourneyTimeView();
                } else {
                    // The delay is cleared, so the next redraw of the journey time no longer uses
                    // the old value.
                    retainContext.delay = null;
                    optionsFragment.setDateFailed();
                }
                break;
            }
            case C.tasks.CALCULATE_PRICE: { // calculate price
                optionsFragment.stopPriceProgress(retainContext.showPrice);
                PriceResponse response = (PriceResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    retainContext.job.price = response.price;
                    retainContext.job.extPrice = response.extPrice;
                } else {
                    // On failure, both prices are cleared, so an outdated price is neither shown
                    // nor offered.
                    retainContext.job.price = null;
                    retainContext.job.extPrice = null;
                }
                optionsFragment.updatePriceView(retainContext.job, retainContext.customerType, retainContext.showPrice);
                break;
            }
            case C.tasks.CONFIRM_JOB: { // confirm job
                ConfirmJobResponse response = (ConfirmJobResponse) result.value;
                if (response.status == ResponseStatus.OK && response.booking != null) {
                    onJobConfirmed(response.booking);
                } else if (response.status == ResponseStatus.REDIRECT_REQUIRED && response.redirectInfo != null) {
                    logger.i("Confirm job: payment redirect");
                    Intent intent = new Intent(this, redirectActivityClass);
                    intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
                    intent.putExtra("REDIRECT_INFO", response.redirectInfo);
                    startActivityForResult(intent, C.requests.REDIRECT);
                } else {
                    stopConfirmProgress();
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.MAKE_OFFER: { // make offer
                MakeOfferResponse response = (MakeOfferResponse) result.value;
                // The confirm button stays in progress while waiting, and the answer arrives as a
                // CheckJobOfferEvent.
                if (response.status == ResponseStatus.OK && response.offerId != null) {
                    logger.i("Offer made: wait for a partner driver");
                    retainContext.offerId = response.offerId;
                    // Without an expiry from the server, the offer waits 60 seconds. The expiry
                    // time is stored so a recreated screen can restart the wait with what is left.
                    // For example, 90 seconds gives an expiry 90000 ms after now, and multiplying
                    // by 1000L keeps the arithmetic in long.
                    int expirationSeconds = response.expirationSeconds != null ? response.expirationSeconds : 60;
                    retainContext.offerExpiresAt = new Date(timeProvider.getDate().getTime() + expirationSeconds * 1000L);
                    subscriptionService.startCheckJobOfferSubscription(retainContext.customerType, response.offerId,
                            expirationSeconds);
                } else {
                    stopConfirmProgress();
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Failures reset the matching progress. A failed price keeps the previous price, and a
        // failed booking or offer re-enables the confirm button. Those two, and every task not
        // listed, go to the connection check.
        switch (taskId) {
            case C.tasks.CALCULATE_DELAY:
                optionsFragment.stopDelayProgress();
                optionsFragment.setDateFailed();
                break;
            case C.tasks.CALCULATE_PRICE:
                optionsFragment.stopPriceProgress(retainContext.showPrice);
                break;
            case C.tasks.CONFIRM_JOB:
            case C.tasks.MAKE_OFFER:
                stopConfirmProgress();
                onCheckWsConnectionProblem(result);
                break;
            default:
                onCheckWsConnectionProblem(result);
        }
    }

    //endregion

    /**
     * Screen state kept across recreation.
     */
    public static class RetainContext implements Serializable {
        public JobContext job;
        public CustomerType customerType;
        /**
         * The last delay from the server; null when unknown or after a failed calculation.
         */
        public Integer delay;
        /**
         * Set from the last delay result; when non-null, confirmation goes through a partner
         * driver offer.
         */
        public JobService offerService;
        /**
         * Non-null only while an offer waits for a partner driver; cleared by the first answer
         * event.
         */
        public java.util.UUID offerId;
        /**
         * The expiry of the waiting offer, used to compute the remaining wait after recreation.
         */
        public Date offerExpiresAt;
        public boolean showPrice;
        /**
         * True once the delivery screen has returned OK; reset whenever the service changes.
         */
        public boolean deliveryDetailsSet;
    }
}
