/*
 * Runs the main map screen where a customer picks a pickup point, chooses a service and starts a
 * booking, and also drives login, active-job monitoring and the survey queue for unrated bookings.
 * When the map fragment is ready, either login() runs and the LOGIN success branch then starts the
 * post-login steps, or, with ALREADY_LOGIN in the intent, those steps run at once. The two models
 * report back through onTaskStarted, onTaskSucceeded and onTaskFailed by task id, and child
 * screens report back through onActivityResult by request code; each handler often starts the next
 * step. Shared state that these paths read and clear includes jobDate, the pending dropAddress,
 * activeBookings and unratedBookingSet.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateDestinationUnknownJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.SetAsDirectedDropoffStopAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.dto.rate.UnratedBookingDto;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.QuickBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.UnratedBookingResponse;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.MainMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.NavigationMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeTextView;
import com.telsaria.sherlock.mobile.client.ui.views.PositionPinView;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the navigation menu's account-switch callback and the application lifecycle
 * callbacks; the lifecycle listener is added in onResume and removed in onPause, so those
 * callbacks arrive only while this screen is in the foreground.
 */
public class MainActivity extends BaseSearchAddressOnMapActivity
        implements NavigationMenuFragment.OnChangeCustomerTypeListener,
        SherlockClientApplication.ApplicationLifecycleListener {

    /**
     * SimpleDateFormat pattern for the chosen pickup time on the confirm button: day of month
     * without padding, short month name, four-digit year, then 24-hour hours and minutes.
     * updateJobDateView formats it with the default locale.
     */
    public static final String DATE_TIME_FORMAT = "d MMM yyyy HH:mm";

    /**
     * Drawer, menu fragment and toolbar. The views are used right after super.initViews without
     * being assigned in this class, so they must already be bound by then.
     */
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    protected NavigationMenuFragment navigationMenuFragment;

    protected ToolbarView toolbarView;

    /**
     * Target screens are kept as class references, and every launch to them goes through these
     * fields. Each one must be assigned before a path that starts its screen can run.
     */
    protected Class<? extends WelcomeActivity> welcomeActivityClass;
    protected Class<? extends HistoryItemActivity> historyItemActivityClass;
    protected Class<? extends HistoryListActivity> historyListActivityClass;
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
    protected Class<? extends ProfileDiscountListActivity> profileDiscountListActivityClass;

    /**
     * Badge showing how many bookings are active; updateActiveBookingsCountView animates it in and
     * out.
     */
    protected LinearLayout activeBookingsCountLayout;
    protected TextView activeBookingsCountTextView;

    /**
     * Quick-action buttons under the map. Each is guarded against repeated taps by
     * OnOneClickAdapter.
     */
    protected LinearLayout followYourDriverButton;
    protected LinearLayout favoriteAddressButton;
    protected LinearLayout favoriteBookingButton;

    /**
     * Confirm-pickup views. The pickupLaterButtonAvailable resource chooses between the single
     * confirm button with a date icon and the separate now/later pair.
     */
    protected CustomerTypeTextView confirmPickupTextView;
    protected CustomerTypeTextView confirmPickupDateTextView;
    protected ImageView confirmPickupDateImageView;
    protected LinearLayout pickupNowLayout;
    protected LinearLayout pickupLaterLayout;
    protected LinearLayout pickupButtonsLayout;

    /**
     * Current active bookings. Subscription events clear and refill this list, and the active
     * bookings screen's result replaces it outright. Its size decides whether the follow-driver
     * button opens one booking or the list, and what the badge shows.
     */
    protected ArrayList<BookingListDto> activeBookings = new ArrayList<>();
    /**
     * Ids of bookings waiting for a survey. Because it is a set, an id added both by the unrated
     * load and by a survey intent is queued once. Iteration order is not defined, so the booking
     * surveyed first is not predictable.
     */
    protected HashSet<UUID> unratedBookingSet = new HashSet<>();

    /**
     * Set the first time monitoring starts. onStop stops the subscription and onResume restarts it
     * only when this is true, so nothing is monitored before the first login finishes or
     * ALREADY_LOGIN is handled.
     */
    protected boolean monitorActiveJobsServiceInited = false;

    /**
     * True from login() until a LOGIN result with status OK. While it is set, onResume skips
     * updateSettings, because the OK branch calls it itself after login.
     */
    private boolean loginInProgress = false;

    protected TimeProvider timeProvider;
    /**
     * A drop-off picked before the route exists, currently a favourite address. Each
     * route-building path that uses it appends it as the last stop and then sets it back to null.
     * A cancelled result, a rejected meeting-point result or a null address also drops it, so a
     * stale drop-off cannot reach a later booking.
     */
    protected Address dropAddress = null;

    protected Logger logger;
    protected LocationUtils locationUtils;

    /**
     * Guards loadUnratedBookings so that only one request goes out per foreground session, however
     * many triggers fire (login, app resume, profile results). onAppStopped resets it.
     */
    protected AtomicBoolean isUnratedBookingRequested = new AtomicBoolean(false);

    private LoginModel loginModel;
    private JobHistoryModel jobHistoryModel;

    /**
     * Shared handler for "pickup later": the separate later button or the date icon, depending on
     * pickupLaterButtonAvailable.
     */
    private OnOneClickAdapter onPrebookClickAdapter = new OnOneClickAdapter() {
        @Override
        public void onOneClick(View v) {
            JobService service = serviceSelectionFragment.getSelectedService();
            // Offer services cannot be pre-booked at all, so the caption-specific error is shown
            // instead of a date picker.
            if (service != null && BooleanUtils.isTrue(service.offerService)) {
                logger.d("Confirm pickup button prebook click: error");
                showMessageFragment(getString(R.string.bookingDetailsActivity_offerServicePrebookFailed, service.caption));
            } else if (service != null && jobDate == null && BooleanUtils.isTrue(service.asapOnly)) {
                logger.d("Confirm pickup button prebook click: asapOnly");
                if (serviceSelectionFragment.getSelectedServiceCarouselItem().delayState == DelayState.PREBOOK) {
                    showMessageFragment(R.string.serviceSelection_confirmAsapOnlyAndLocked);
                } else {
                    showMessageFragment(R.string.serviceSelection_confirmAsapOnly);
                }
            } else {
                logger.d("Confirm pickup button click: show pick date dialog");
                Intent intent = createJobDateDialogIntent();
                // Only the date icon adds an ASAP button to the dialog and uses SET_JOB_DATE,
                // whose result just updates the shown date. The later button uses
                // SET_PICKUP_LATER_DATE, whose result goes straight on to setPickupAddress.
                if (v.getId() == R.id.mainActivity_confirmPickupDateImageView) {
                    intent.putExtra("DIALOG_ASAP_BUTTON_TEXT_ID", R.string.bookingDetailsActivity_setTimeDialog_asap);
                    startActivityForResult(intent, C.requests.SET_JOB_DATE);
                } else {
                    startActivityForResult(intent, C.requests.SET_PICKUP_LATER_DATE);
                }
            }
        }
    };

    /**
     * Both models are created and observed in the constructor, before any lifecycle callback, and
     * onDestroy unregisters them. createLoginModel runs here, so an override must not rely on
     * instance fields of its own subclass, since Java has not initialized those yet when this
     * constructor runs.
     */
    public MainActivity() {
        loginModel = createLoginModel();
        loginModel.registerObserver(this);

        jobHistoryModel = new JobHistoryModel();
        jobHistoryModel.registerObserver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the base setup, the application's isMainActivityCreated flag is raised; onDestroy
        // lowers it again.
        super.onCreate(savedInstanceState);
        ((SherlockClientApplication) getApplication()).isMainActivityCreated = true;
    }

    @Override
    protected void initViews() {
        // The layout comes from getContentViewId so subclasses can swap it. It is set before
        // super.initViews, and the fields used below are read only after that call.
        setContentView(getContentViewId());

        super.initViews();

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Follow-driver button: exactly one active booking opens that booking directly. An empty
        // list or several bookings open the active bookings screen, passing the whole list under
        // ACTIVE_BOOKINGS_LIST.
        followYourDriverButton.setOnClickListener(new OnOneClickAdapter(1000) {
            @Override
            public void onOneClick(View view) {
                if (ArrayUtils.isNotEmpty(activeBookings) && activeBookings.size() == 1) {
                    logger.d("Follow driver button click: show active job screen");
                    showActiveJobScreen(activeBookings.get(0));
                } else {
                    logger.d("Follow driver button click: show active bookings list screen");
                    Bundle data = new Bundle(1);
                    data.putSerializable("ACTIVE_BOOKINGS_LIST", activeBookings);
                    openActionActivity("ACTIVE_BOOKINGS_FRAGMENT", 43, data);
                }
            }
        });

        // Opens the favourite addresses screen. Its pick comes back through the
        // FAVOURITE_ADDRESSES_ACTION_MENU_ACTIVITY result branch.
        favoriteAddressButton.setOnClickListener(new OnOneClickAdapter(1000) {
            @Override
            public void onOneClick(View view) {
                logger.d("Favorite addresses button click");
                openActionActivity("MAIN_FAVORITE_ADDRESSES_FRAGMENT", 29, null);
            }
        });

        // Opens the favourite bookings screen. Its pick comes back as
        // FAVOURITE_BOOKINGS_ACTION_MENU_ACTIVITY and is repeated as a quick booking.
        favoriteBookingButton.setOnClickListener(new OnOneClickAdapter(1000) {
            @Override
            public void onOneClick(View view) {
                logger.d("Favorite bookings button click");
                openActionActivity("FAVORITE_BOOKINGS_FRAGMENT", 28, null);
            }
        });

        toolbarView.addLeftButton(R.drawable.ic_ab_main_menu, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar menu button click");
                drawerLayout.openDrawer(navigationView);
            }
        });

        // History opens for the current customerType, so switching accounts first changes which
        // history is listed.
        toolbarView.addRightButton(R.drawable.ic_ab_history, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Toolbar history button click");
                Intent intent = new Intent(MainActivity.this, historyListActivityClass);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(MainActivity.this);
            }
        });

        // The same boolean resource also decides the layout in updateCustomerTypeViews, so the
        // view that gets the listener is always the visible one.
        if (getResources().getBoolean(R.bool.pickupLaterButtonAvailable)) {
            pickupLaterLayout.setOnClickListener(onPrebookClickAdapter);
        } else {
            confirmPickupDateImageView.setOnClickListener(onPrebookClickAdapter);
        }
    }

    protected int getContentViewId() {
        return R.layout.activity__main;
    }

    /**
     * Besides recolouring, the type is stored both in the field and in the activity's own intent
     * extras. proceedNextUnratedBooking reads CUSTOMER_TYPE from getIntent(), so both copies must
     * change together.
     */
    @Override
    public void updateCustomerTypeViews(CustomerType customerType) {
        super.updateCustomerTypeViews(customerType);
        this.customerType = customerType;
        getIntent().putExtra("CUSTOMER_TYPE", customerType);

        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        confirmPickupTextView.setCustomerType(customerType);

        // RETAIL gets the individual colour; every other type gets the corporate colour.
        int subTextColor = customerType == CustomerType.RETAIL
                ? getResources().getColor(R.color.confirm_pickup_button_subtext_individual_color)
                : getResources().getColor(R.color.confirm_pickup_button_subtext_corporate_color);

        confirmPickupDateTextView.setTextColor(subTextColor);

        // Two-button mode: the now/later pair is shown, and confirmAddressLayout is made INVISIBLE
        // rather than GONE, so it still takes up its 72dp of space in the RelativeLayout.
        if (getResources().getBoolean(R.bool.pickupLaterButtonAvailable)) {
            pickupButtonsLayout.setVisibility(View.VISIBLE);
            confirmAddressLayout.setVisibility(View.INVISIBLE);

            int pickupNowLayoutBg = customerType == CustomerType.RETAIL
                    ? R.drawable.selector__pickup_now_individual_button
                    : R.drawable.selector__pickup_now_corporate_button;

            pickupNowLayout.setBackgroundResource(pickupNowLayoutBg);

            // The cast needs confirmAddressLayout's parent to be a RelativeLayout; any other
            // parent throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmAddressLayout.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(72);
            confirmAddressLayout.setLayoutParams(layoutParams);
        } else {
            // Single-button mode: the date icon is tinted with the account's text colour and given
            // an account-specific background colour.
            confirmAddressLayout.setVisibility(View.VISIBLE);
            pickupButtonsLayout.setVisibility(View.INVISIBLE);
            confirmPickupDateImageView.setColorFilter(UiHelper.getCustomerTypeTextColor(customerType));

            int confirmPickupDateImageViewBackgroundId = customerType == CustomerType.RETAIL
                    ? R.color.confirm_pickup_button_date_individual_color
                    : R.color.confirm_pickup_button_date_corporate_color;
            int confirmPickupDateColor = ContextCompat.getColor(this, confirmPickupDateImageViewBackgroundId);
            confirmPickupDateImageView.setBackgroundColor(confirmPickupDateColor);
        }
    }

    /**
     * After recreation the fragment manager already holds the menu fragment, so it is looked up
     * instead of added a second time. commitAllowingStateLoss lets the add go through even if
     * state has already been saved.
     */
    @Override
    protected void initFragments() {
        super.initFragments();

        if (getSupportFragmentManager().findFragmentById(R.id.navigation_menu_fragment) == null) {
            navigationMenuFragment = NavigationMenuFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.navigation_menu_fragment, navigationMenuFragment)
                    .commitAllowingStateLoss();
        } else {
            navigationMenuFragment =
                    (NavigationMenuFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_menu_fragment);
        }
    }

    @Override
    protected void onResume() {
        ((SherlockClientApplication) getApplication()).addApplicationLifecycleListener(this);
        super.onResume();

        if (!loginInProgress) {
            updateSettings();
        }

        // Restarts the active-jobs subscription that onStop stopped, but only once it has been
        // started at least once.
        if (monitorActiveJobsServiceInited) {
            startMonitorActiveJobsService();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SherlockClientApplication) getApplication()).removeApplicationLifecycleListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The active-jobs subscription runs only between start and stop, so badge updates pause
        // while the screen is hidden.
        subscriptionService.stopMonitorActiveJobsSubscription();
    }

    @Override
    protected void onDestroy() {
        // subscriptionService is set to null after the policy monitor stops, so no code in this
        // class may use it after onDestroy.
        super.onDestroy();
        ((SherlockClientApplication) getApplication()).isMainActivityCreated = false;
        subscriptionService.stopMonitorAgreementPolicyObservable();
        subscriptionService = null;

        loginModel.unregisterObserver(this);
        jobHistoryModel.unregisterObserver(this);

        // Models are released only when the activity is really finishing, not when it is recreated
        // for a configuration change.
        if (isFinishing()) {
            releaseAllActiveModels();
        }
    }

    @Override
    public void onAppPaused() {

    }

    /**
     * Resetting the guard lets the next onAppResumed request unrated bookings again.
     */
    @Override
    public void onAppStopped() {
        isUnratedBookingRequested.set(false);
    }

    @Override
    public void onAppStarted() {

    }

    /**
     * On every return to the foreground, unrated bookings (if the guard allows) and the saved
     * addresses are reloaded.
     */
    @Override
    public void onAppResumed() {
        loadUnratedBookings(customerType);
        loadCustomerAddresses();
    }

    /**
     * Each new intent is handled by the first extra it carries, in a fixed order. Only the
     * LOAD_BOOKING_FROM_EMAIL branch calls setIntent, which it must do: the LOAD_BOOKING_DETAILS
     * result reads that extra back from getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        logger.d("onNewIntent");

        super.onNewIntent(intent);

        // A just-confirmed job: login indicators and addresses are refreshed, then its history
        // item opens with the id, customer type and operation type forwarded from the new intent.
        if (intent.hasExtra("JOB_CONFIRMED_ID")) {
            navigationMenuFragment.updateLoginIndicators();
            addressSearchModel.updateCustomerAddresses(ProfileUtils.getLoginCustomerTypes());

            logger.i("Show history item");
            Intent historyItemIntent = new Intent(this, historyItemActivityClass);
            historyItemIntent.putExtra("BOOKING_HISTORY_ITEM_ID", intent.getSerializableExtra("JOB_CONFIRMED_ID"));
            historyItemIntent.putExtra("CUSTOMER_TYPE", intent.getSerializableExtra("CUSTOMER_TYPE"));
            historyItemIntent.putExtra("JOB_OPERATION_TYPE", intent.getSerializableExtra("JOB_OPERATION_TYPE"));
            startActivity(historyItemIntent);

            ActivityAnimationUtils.startActivityInLeft(this);
        } else if (intent.hasExtra("LOAD_BOOKING_FROM_EMAIL")) {
            logger.i("Load booking details");
            setIntent(intent);
            loadBookingDetails((UUID) intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        } else if (intent.hasExtra("OPEN_SURVEY_ACTIVITY")) {
            // Survey requests are only queued here; the survey opens the next time
            // proceedNextUnratedBooking runs.
            openSurvey(intent);
        } else if (intent.hasExtra("ALREADY_LOGIN")) {
            loginModel.checkAgreementPolicy();
        } else if (intent.hasExtra("BONUS_PROGRAM_TEXT")) {
            showMessageFragment(intent.getStringExtra("BONUS_PROGRAM_TEXT"));
        } else {
            navigationMenuFragment.updateLoginIndicators();
        }
    }

    /**
     * The list is cleared and refilled on the caller's thread, and only the badge update is posted
     * to the UI thread.
     */
    protected void onUpdateActiveJobEvent(final BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
        activeBookings.clear();
        activeBookings.addAll(event.getActiveBookings());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateActiveBookingsCountView();
            }
        });
    }

    /**
     * The account named in the event cannot be used, so the screen switches to the other account.
     * For example, an invalid RETAIL gives CORPORATE, and any other value gives RETAIL. The
     * message, menu selection and address search then run on the UI thread.
     */
    protected void onAccountOnHoldResponse(ClientRestAction.ReloginFailedMessage event) {
        customerType = event.invalidCustomerType == CustomerType.RETAIL
                ? CustomerType.CORPORATE
                : CustomerType.RETAIL;

        runOnUiThread(() -> {
            AppUtils.showMessageFragment(this, event.topic(), event.invalidCustomerType);
            navigationMenuFragment.selectAccount(customerType, false);
            getMapFragment().startLocalAddressSearch();
        });
    }

    /**
     * The count text is refreshed on every non-empty update, but the grow animation runs only when
     * the badge is not already VISIBLE. It scales from 0 to 1 over 150 ms with overshoot, and
     * VISIBLE is set in the end listener.
     */
    private void updateActiveBookingsCountView() {
        if (ArrayUtils.isNotEmpty(activeBookings)) {
            activeBookingsCountTextView.setText(String.valueOf(activeBookings.size()));
            if (activeBookingsCountLayout.getVisibility() != View.VISIBLE) {
                activeBookingsCountLayout.setScaleX(0);
                activeBookingsCountLayout.setScaleY(0);
                activeBookingsCountLayout.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(150)
                        .setInterpolator(new OvershootInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                activeBookingsCountLayout.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else if (activeBookingsCountLayout.getVisibility() != View.GONE) {
            activeBookingsCountLayout.setScaleX(1);
            activeBookingsCountLayout.setScaleY(1);

            activeBookingsCountLayout.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(150)
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            activeBookingsCountLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Adds the history model to the base class's release.
     */
    @Override
    protected void releaseAllActiveModels() {
        super.releaseAllActiveModels();
        jobHistoryModel.release();
    }

    /**
     * Back first closes an open drawer. Otherwise, when no service info carousel fragment is
     * showing, all models are released and the logged-in accounts are logged out before the
     * default back handling runs. With that fragment present, back goes straight to the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else {
            if (getSupportFragmentManager()
                    .findFragmentById(R.id.service_info_carousel_fragment) == null) {
                releaseAllActiveModels();
                logout();
            }

            super.onBackPressed();
        }
    }

    /**
     * Results are checked in a fixed order of blocks, and several of them return early. A
     * PROFILE_INFO_ACTIVITY result passes through the resultCode switch and then also through the
     * RESULT_OK block. Anything not returned from ends in super.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        if (requestCode == C.requests.PROFILE_INFO_ACTIVITY) {
            switch (resultCode) {
                case C.results.SUCCESS_REGISTRATION: {
                    logger.i("Open success registration screen");
                    Intent intent = new Intent(this, SuccessRegistrationActivity.class);
                    startActivityForResult(intent, C.requests.SUCCESS_REGISTRATION);
                    ActivityAnimationUtils.startActivityInLeft(this);
                    break;
                }
                // The welcome screen is started with CLEAR_TOP and SINGLE_TOP and this activity
                // finishes, leaving the welcome screen on top.
                case C.results.OPEN_WELCOME_ACTIVITY: {
                    logger.i("Open welcome screen");
                    Intent intent = new Intent(this, welcomeActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();

                    break;
                }
                case C.results.CUSTOMER_NAME_CHANGED: {
                    navigationMenuFragment.updateProfileName();
                    break;
                }
            }
        }

        // RESULT_OK opens the booking picked on the active bookings screen.
        // ACTIVE_BOOKINGS_LIST_CHANGED replaces the field with the returned list object instead of
        // refilling it. Both return before any other block.
        if (requestCode == C.requests.ACTIVE_BOOKINGS_ACTION_MENU_ACTIVITY) {
            if (resultCode == RESULT_OK) {

                showActiveJobScreen((BookingListDto) data.getSerializableExtra("ACTIVE_BOOKING"));
                return;
            } else if (resultCode == C.results.ACTIVE_BOOKINGS_LIST_CHANGED) {
                logger.i("Update active bookings count");
                activeBookings = (ArrayList<BookingListDto>) data.getSerializableExtra("ACTIVE_BOOKINGS_LIST");
                updateActiveBookingsCountView();
                return;
            }
        }

        // Removing the rated id and calling proceedNextUnratedBooking chains surveys one after
        // another until the set is empty. A survey closed without data leaves its id in the set
        // and does not open the next one.
        if (requestCode == C.requests.SURVEY_ACTIVITY && data != null) {
            BookingDetails bookingDetails = (BookingDetails) data.getSerializableExtra("BOOKING_HISTORY_ITEM");
            unratedBookingSet.remove(bookingDetails.id);

            proceedNextUnratedBooking();
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == C.requests.PROFILE_INFO_ACTIVITY) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawers();
                }

                // With both account types logged in, the menu switches to the other account:
                // RETAIL current gives CORPORATE, anything else gives RETAIL. With one account it
                // only refreshes the indicators.
                if (ProfileUtils.getLoginCustomerTypes().size() == 2) {
                    logger.i("Select account");
                    navigationMenuFragment.selectAccount(customerType == CustomerType.RETAIL
                            ? CustomerType.CORPORATE
                            : CustomerType.RETAIL, false);
                } else {
                    navigationMenuFragment.updateLoginIndicators();
                }

                // The returned account's unrated bookings are requested, but the request is
                // skipped if the guard already fired this session. Its addresses are loaded in
                // every case.
                if (data != null && data.hasExtra("CUSTOMER_TYPE")) {
                    CustomerType customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
                    loadUnratedBookings(customerType);
                    addressSearchModel.loadCustomerAddresses(Collections.singletonList(customerType));
                }
                return;
            }
            // The picked time must be strictly later than one minute from now, or the job reverts
            // to ASAP. For example, at 12:00:00 a pick of 12:01:00 is not after the minimum and
            // becomes null, while 12:05 is kept. setJobDate also refreshes the button text and the
            // pin.
            if (requestCode == C.requests.SET_JOB_DATE) {
                logger.i("Update job date");
                if (data != null) {
                    Date minJobDate = new Date(timeProvider.getDate().getTime() + DateUtils.MINUTE_IN_MILLIS);
                    Date pickupDate = (Date) data.getSerializableExtra("DATE");
                    if (pickupDate.after(minJobDate)) {
                        setJobDate(pickupDate);
                    } else {
                        setJobDate(null);
                    }
                } else {
                    setJobDate(null);
                }

                return;
            }
            // Same one-minute rule as SET_JOB_DATE, but jobDate is assigned directly without
            // refreshing the date views, and the flow continues at once to setPickupAddress. A
            // null result means ASAP.
            if (requestCode == C.requests.SET_PICKUP_LATER_DATE) {
                if (data == null) {
                    jobDate = null;
                } else {
                    Date minJobDate = new Date(timeProvider.getDate().getTime() + DateUtils.MINUTE_IN_MILLIS);
                    Date pickupDate = (Date) data.getSerializableExtra("DATE");
                    if (pickupDate.after(minJobDate)) {
                        jobDate = pickupDate;
                    } else {
                        jobDate = null;
                    }
                }

                setPickupAddress();
                return;
            }
            // The bundle is the one addManualRoute sent under "data". The pickup's caption is
            // replaced by the entered TEXT, and the route is built only when a pickup address came
            // back.
            if (requestCode == C.requests.ADD_MANUAL_ROUTE) {
                Bundle bundle = data.getBundleExtra("data");
                Address fromAddress = (Address) bundle.getSerializable("PICKUP_ADDRESS");
                Address toAddress = (Address) bundle.getSerializable("DROPOFF_ADDRESS");

                if (fromAddress != null) {
                    fromAddress.caption = data.getStringExtra("TEXT");
                    createManualRoute(fromAddress, toAddress);
                }

                return;
            }
            // Same account-selection and reload steps as the PROFILE_INFO_ACTIVITY success branch.
            if (requestCode == C.requests.SUCCESS_REGISTRATION) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawers();
                }

                if (ProfileUtils.getLoginCustomerTypes().size() == 2) {
                    logger.i("Select account");
                    navigationMenuFragment.selectAccount(customerType == CustomerType.RETAIL
                            ? CustomerType.CORPORATE
                            : CustomerType.RETAIL, false);
                } else {
                    navigationMenuFragment.updateLoginIndicators();
                }

                if (data != null && data.hasExtra("CUSTOMER_TYPE")) {
                    CustomerType customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
                    loadUnratedBookings(customerType);
                    addressSearchModel.loadCustomerAddresses(Collections.singletonList(customerType));
                }

                return;
            }
            // A payment change may change which services are offered, so they are reloaded for the
            // current address.
            if (requestCode == C.requests.PROFILE_PAYMENT_ACTIVITY) {
                navigationMenuFragment.updateLoginIndicators();
                dataLoadingModel.loadAvailableServices(currentAddress, null, null);
                return;
            }
            // isCreateBookingAvailable(true) may show its own message and stop here. A manually
            // entered pickup opens the manual-route screen with the favourite as drop-off.
            // Otherwise the favourite becomes the pending dropAddress, and the stop flow started
            // from the current pickup appends it.
            if (requestCode == C.requests.FAVOURITE_ADDRESSES_ACTION_MENU_ACTIVITY) {
                if (isCreateBookingAvailable(true)) {
                    FavouriteAddress favouriteAddress = (FavouriteAddress) data.getSerializableExtra("FAVOURITE_ADDRESS");
                    if (currentAddress.source == AddressSource.MANUAL) {
                        addManualRoute(currentAddress, favouriteAddress);
                    } else {
                        dropAddress = favouriteAddress;
                        onCreateNewStop(customerType, currentAddress);
                    }
                }
                return;
            }
            // The chosen favourite booking is repeated. The outcome comes back as the
            // QUICK_BOOKING task in onTaskSucceeded.
            if (requestCode == C.requests.FAVOURITE_BOOKINGS_ACTION_MENU_ACTIVITY) {
                logger.i("Quick booking");
                BookingDetails booking = (BookingDetails) data.getSerializableExtra("FAVOURITE_BOOKING");
                jobHistoryModel.quickBooking(booking, BookingOperationType.REPEAT);
                return;
            }
            if (requestCode == C.requests.MY_ADDRESSES_ACTIVITY) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawers();
                }

                getMapFragment().startLocalAddressSearch();
                return;
            }
        }

        // Accepted only with a JOB_CONTEXT and a positive minute count. The last stop, at index
        // stops.size() - 1 (for example 1 in a two-stop job), is marked as-directed for that many
        // minutes, and then the quick-job screen opens.
        if (requestCode == C.requests.SET_AS_DIRECTED && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("JOB_CONTEXT")) {
                int minutes = data.getIntExtra("NUMBER_PICKER_MINUTES", 0);
                if (minutes > 0) {
                    JobContext jobContext = (JobContext) data.getSerializableExtra("JOB_CONTEXT");
                    CustomerType customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");

                    actionExecutor.execute(new SetAsDirectedDropoffStopAction(jobContext, jobContext.stops.size() - 1, minutes));

                    startQuickJobActivity(jobContext, customerType);
                }
            }
            return;
        }

        // A meeting-point pick with RESULT_OK keeps the current account, and CUSTOMER_TYPE_CHANGED
        // uses the returned one. Any other result drops the pending drop-off and passes to super.
        // With null data this block is skipped and the general cancel handling below applies.
        if (requestCode == C.requests.MEETING_POINTS && data != null) {
            CustomerType responseCustomerType;
            if (resultCode == RESULT_OK) {
                responseCustomerType = customerType;
            } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                responseCustomerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
            } else {
                dropAddress = null;
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            onCreateNewTransportStop(responseCustomerType, (Address) data.getSerializableExtra("ADDRESS"));
            return;
        }

        // Any cancelled screen drops the pending drop-off, so it cannot leak into a later booking.
        if (resultCode == RESULT_CANCELED) {
            dropAddress = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without ALREADY_LOGIN, login() runs and the LOGIN success branch later does the post-login
     * work. With it, that work runs now. Here the policy check needs only a retail login; the
     * login path also requires the usePolicyAgreement resource.
     */
    @Override
    protected void mapFragmentSuccessAdded() {
        super.mapFragmentSuccessAdded();

        //Login section
        if (!getIntent().hasExtra("ALREADY_LOGIN")) {
            login();
        } else {
            setPushNotificationToken();

            //Start monitorActiveJobs
            startMonitorActiveJobsService();

            //Load unrated booking
            loadUnratedBookings(customerType);

            //Addresses sections
            loadCustomerAddresses();

            //Check agreement policy
            if (ProfileUtils.checkRetailLogin()) {
                loginModel.checkAgreementPolicy();
            }
        }
    }

    /**
     * Opens the pickup search screen, seeded by createSearchAddressActivityIntent.
     */
    @Override
    public void onSearchAddressButtonClick() {
        logger.i("onSearchAddressButtonClick");
        startActivity(createSearchAddressActivityIntent());
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Supplies this screen's map fragment type to the base class.
     */
    @Override
    protected SearchAddressOnMapFragment initMapFragment(GoogleMapOptions options) {
        MainMapFragment mainMapFragment = MainMapFragment.newInstance(options);
        return mainMapFragment;
    }

    /**
     * A non-offer service whose carousel item is UNAVAILABLE or in PREBOOK cannot go now, so the
     * date dialog opens showing the item's error message and continues as a pickup-later result.
     * Otherwise jobDate is cleared and the pickup goes ahead as ASAP.
     */
    public void onPickUpMeNowButtonClick(View v) {
        ServiceCarouselItem serviceCarouselItem = serviceSelectionFragment.getSelectedServiceCarouselItem();
        if (BooleanUtils.isFalse(serviceCarouselItem.serviceItem.service.offerService)
                && (serviceCarouselItem.delayState == DelayState.UNAVAILABLE ||
                    serviceCarouselItem.delayState == DelayState.PREBOOK)) {
            Intent intent = createJobDateDialogIntent();
            intent.putExtra("DIALOG_MESSAGE", serviceCarouselItem.errorMsg);
            startActivityForResult(intent, C.requests.SET_PICKUP_LATER_DATE);
        } else {
            jobDate = null;
            setPickupAddress();
        }
    }

    /**
     * Stores the date and refreshes the button text and the locked message. The pin shows the
     * JOB_DATE_PREBOOK failed state only for a set date with a non-offer service in single-button
     * mode; every other case shows the item's delay.
     */
    private void setJobDate(Date date) {
        jobDate = date;
        updateJobDateView(serviceSelectionFragment.getSelectedService());
        updatePickupCircuitLockedMsg(serviceSelectionFragment.getSelectedServiceCarouselItem());

        //Update delay fields
        ServiceCarouselItem serviceCarouselItem = serviceSelectionFragment.getSelectedServiceCarouselItem();
        if (jobDate != null &&
            !BooleanUtils.isTrue(serviceCarouselItem.serviceItem.service.offerService) &&
            !getResources().getBoolean(R.bool.pickupLaterButtonAvailable)) {
            currentPositionPin.setFailedState(PositionPinView.FailedState.JOB_DATE_PREBOOK);
        } else {
            currentPositionPin.setDelayValue(serviceCarouselItem.delay);
        }
    }

    /**
     * Three texts: offer services show "no prebooks", a null date shows "now" in capitals, and
     * otherwise the date is formatted with DATE_TIME_FORMAT.
     */
    @Override
    public void updateJobDateView(JobService service) {
        if (service != null && BooleanUtils.isTrue(service.offerService)) {
            confirmPickupDateTextView.setText(R.string.mainActivity_confirmPickup_noPrebooks);
            confirmPickupDateTextView.setAllCaps(false);
        } else if (jobDate == null) {
            confirmPickupDateTextView.setText(R.string.mainActivity_confirmPickup_now);
            confirmPickupDateTextView.setAllCaps(true);
        } else {
            confirmPickupDateTextView.setText(new SimpleDateFormat(DATE_TIME_FORMAT,
                    Locale.getDefault()).format(jobDate));
            confirmPickupDateTextView.setAllCaps(false);
        }
    }

    /**
     * Marks monitoring as started so onResume restarts it after each onStop.
     */
    private void startMonitorActiveJobsService() {
        logger.i("startMonitorActiveJobsService");
        monitorActiveJobsServiceInited = true;
        subscriptionService.startMonitorActiveJobsSubscription();
    }

    /**
     * compareAndSet checks and raises the guard in one step, so only the first caller until
     * onAppStopped sends the request. Later callers with a different customer type are ignored as
     * well.
     */
    protected void loadUnratedBookings(CustomerType customerType) {
        if (isUnratedBookingRequested.compareAndSet(false, true)) {
            logger.i("loadUnratedBookings");
            jobHistoryModel.loadUnratedBookings(customerType);
        }
    }

    /**
     * Asks the data model to refresh settings; onResume skips this while loginInProgress is set.
     */
    private void updateSettings() {
        logger.i("updateSettings");
        dataLoadingModel.updateSettings();
    }

    /**
     * Loads saved addresses for every logged-in account type; its result arrives as
     * LOAD_CUSTOMER_ADDRESS_LIST.
     */
    protected void loadCustomerAddresses() {
        logger.i("loadCustomerAddresses");
        addressSearchModel.loadCustomerAddresses(ProfileUtils.getLoginCustomerTypes());
    }

    /**
     * The flag is raised even when no stored profile exists. Then no login request is sent and the
     * flag stays set, so onResume keeps skipping updateSettings.
     */
    public void login() {
        loginInProgress = true;
        if (ProfileUtils.checkExistProfileInfo()) {
            loginModel.login();
        }
    }

    /**
     * Logs out every logged-in account type, and does nothing when none is logged in.
     */
    public void logout() {
        if (ProfileUtils.checkAlreadyLogin()) {
            List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
            loginModel.logout(customerTypes, false);
        }
    }

    /**
     * Opens the history item for one active booking under that booking's own customer type, not
     * the screen's current one.
     */
    private void showActiveJobScreen(BookingListDto booking) {
        logger.i("showActiveJobScreen");
        Intent intent = new Intent(this, historyItemActivityClass);
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", booking.id);
        intent.putExtra("CUSTOMER_TYPE", booking.customerType);
        startActivityForResult(intent, C.requests.HISTORY_ITEM_ACTIVITY);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    /**
     * Transport addresses (airport, station, terminal) go through the base class handling. A null
     * address drops the pending drop-off. Any other address becomes a single pickup stop for the
     * list overload.
     */
    @Override
    public void onCreateNewStop(CustomerType customerType, Address address) {
        if (address != null) {
            if (JobHelper.isTransportAddress(address)) {
                super.onCreateNewStop(customerType, address);
            } else {
                Stop stop = new Stop(address);
                ArrayList<Stop> stops = new ArrayList<>();
                stops.add(stop);
                onCreateNewStop(customerType, stops);
            }
        } else {
            dropAddress = null;
        }
    }

    /**
     * The passed list is changed in place. With a pending drop-off, that drop stop is appended and
     * the booking details screen opens directly; for example, pickup plus favourite gives two
     * stops. Otherwise the service decides whether the job can start with an unknown destination
     * or the drop-off search screen opens.
     */
    protected void onCreateNewStop(CustomerType customerType, ArrayList<Stop> stops) {
        JobService service = serviceSelectionFragment.getSelectedService();
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);

        if (dropAddress != null) {
            stops.add(new Stop(dropAddress));
            createManualRoute(stops);

            dropAddress = null;
        } else if (JobHelper.isDestinationUnknown(service, customerType)) {
            logger.i("onCreateNewStop: open booking details screen");
            intent.setClass(this, bookingDetailsActivityClass);
            JobContext jobContext = actionExecutor.execute(new CreateDestinationUnknownJobAction(stops, jobDate, service));
            intent.putExtra("JOB_CONTEXT", jobContext);
            startActivity(intent);
            ActivityAnimationUtils.startActivityInLeft(this);
        } else {
            // The drop-off search gets the stops so far, the date, the service, the request id and
            // the ASAP-only flag, so the later booking keeps the same selection.
            logger.i("onCreateNewStop: open select address screen");
            intent.setClass(this, selectAddressActivityClass);
            intent.putExtra("JOB_STOP_LIST", stops);
            intent.putExtra("DATE", jobDate);
            intent.putExtra("SERVICE", service);
            intent.putExtra("FINISH_BOTTOM_ANIMATION", true);
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.DROPOFF);
            intent.putExtra("REQUEST_ID", requestId);
            intent.putExtra("IS_ASAP_ONLY_SERVICE", BooleanUtils.isTrue(serviceSelectionFragment.getSelectedServiceCarouselItem().serviceItem.service.asapOnly));
            startActivity(intent);
            ActivityAnimationUtils.startActivityInUp(this);
        }
    }

    /**
     * A transport pickup is marked as already arrived with no arrival time. Without a pending
     * drop-off it continues through the normal stop flow; with one, the two-stop route is built at
     * once and the drop-off is cleared.
     */
    private void onCreateNewTransportStop(CustomerType responseCustomerType, Address address) {
        ArrivalDetails arrivalDetails = new ArrivalDetails();
        arrivalDetails.arrived = true;
        arrivalDetails.arrivalTime = null;

        Stop stop = new Stop(address);
        stop.arrivalDetails = arrivalDetails;

        ArrayList<Stop> stops = new ArrayList<>();
        stops.add(stop);

        if (dropAddress == null) {
            onCreateNewStop(responseCustomerType, stops);
        } else {
            stops.add(new Stop(dropAddress));
            createManualRoute(stops);

            dropAddress = null;
        }
    }

    /**
     * Airport and train-station pickups first try to resolve a meeting point; every other address
     * opens the details flow directly.
     */
    @Override
    protected void startAddressDetailsActivity(final Address selectedAddress) {
        if (JobHelper.isAirportAddress(selectedAddress) || JobHelper.isTrainStationAddress(selectedAddress)) {
            // With a set date, an ASAP-only service that is not locked to PREBOOK loads meeting
            // points; otherwise the transport details screen collects the arrival data.
            if (jobDate != null) {
                if (BooleanUtils.isTrue(serviceSelectionFragment.getSelectedService().asapOnly) &&
                    serviceSelectionFragment.getSelectedServiceCarouselItem().delayState != DelayState.PREBOOK) {
                    loadMeetingPoints(selectedAddress);
                } else {
                    startTransportAddressDetailsActivity(selectedAddress);
                }
            } else if (serviceSelectionFragment.getSelectedServiceCarouselItem().delayState == DelayState.PREBOOK) {
                startTransportAddressDetailsActivity(selectedAddress);
            } else if (getResources().getBoolean(R.bool.pickupLaterButtonAvailable) ||
                    BooleanUtils.isTrue(serviceSelectionFragment.getSelectedService().asapOnly)) {
                loadMeetingPoints(selectedAddress);
            } else {
                // Otherwise the last known location decides, via
                // CHECK_TRANSPORT_ADDRESS_BY_POSITION, whether the customer is already at the
                // terminal. When no location is available, the details screen opens instead.
                locationUtils.getLastLocation(new LocationUtils.Callback<Location>() {
                    @Override
                    public void onSuccess(Location value) {
                        addressSearchModel.checkTransportAddressByPosition(getAddressSearchType(), customerType,
                                selectedAddress, value.getLatitude(), value.getLongitude());
                    }

                    @Override
                    public void onError() {
                        startTransportAddressDetailsActivity(selectedAddress);
                    }
                });
            }
        } else {
            startTransportAddressDetailsActivity(selectedAddress);
        }
    }

    /**
     * The train-station call names LOAD_MEETING_POINT_LIST as its task id, while the airport call
     * does not pass one. An address that is neither does nothing.
     */
    protected void loadMeetingPoints(Address selectedAddress) {
        if (JobHelper.isAirportAddress(selectedAddress)) {
            addressSearchModel.loadAirportMeetingsPoints(selectedAddress, customerType);
        } else if (JobHelper.isTrainStationAddress(selectedAddress)) {
            addressSearchModel.loadTrainStationMeetingsPoints(selectedAddress, customerType, C.tasks.LOAD_MEETING_POINT_LIST);
        }
    }

    /**
     * Without a pending drop-off, the pickup search screen opens seeded with this address. With
     * one, a transport details screen is chosen by address kind, and a two-stop job context is
     * built; arrived is true exactly when no date is set, and the arrival time is jobDate. The
     * pending drop-off is then cleared.
     */
    protected void startTransportAddressDetailsActivity(Address parentAddress) {
        logger.i("startTransportAddressDetailsActivity");
        Intent intent;
        if (dropAddress == null) {
            intent = createSearchAddressActivityIntent();
            intent.putExtra("ADDRESS", parentAddress);
        } else {
            intent = new Intent();

            if (JobHelper.isAirportAddress(parentAddress)) {
                intent.setClass(this, flightDetailsActivityClass);
            } else if (JobHelper.isTrainStationAddress(parentAddress)) {
                intent.setClass(this, trainStationDetailsActivityClass);
            } else if (JobHelper.isShipTerminalAddress(parentAddress)) {
                intent.setClass(this, shipTerminalDetailsActivityClass);
                intent.putExtra("ADDRESS_TYPE", getAddressSearchType());
            }

            intent.putExtra("ADDRESS", parentAddress);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("DATE", jobDate);

            ArrivalDetails arrivalDetails = new ArrivalDetails();
            arrivalDetails.arrived = jobDate == null;
            arrivalDetails.arrivalTime = jobDate;

            Stop stop = new Stop(parentAddress);
            stop.arrivalDetails = arrivalDetails;

            ArrayList<Stop> stops = new ArrayList<>();
            stops.add(stop);
            stops.add(new Stop(dropAddress));

            JobContext jobContext = actionExecutor.execute(new CreateNewJobAction(stops, serviceSelectionFragment.getSelectedService(), jobDate));
            intent.putExtra("JOB_CONTEXT", jobContext);

            dropAddress = null;
        }

        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Wraps the two addresses as pickup and drop-off stops, in that order.
     */
    private void createManualRoute(Address fromAddress, Address toAddress) {
        logger.i("createManualRoute");
        List<Stop> stops = new ArrayList<>();
        Stop pickupStop = new Stop(fromAddress);
        Stop dropoffStop = new Stop(toAddress);
        stops.add(pickupStop);
        stops.add(dropoffStop);

        createManualRoute(stops);
    }

    /**
     * The job context is built synchronously through the action executor from the stops, the
     * selected service and jobDate, then passed to booking details.
     */
    protected void createManualRoute(List<Stop> stops) {
        Intent intent = new Intent(this, bookingDetailsActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);

        JobContext jobContext = actionExecutor.execute(new CreateNewJobAction(stops, serviceSelectionFragment.getSelectedService(), jobDate));
        intent.putExtra("JOB_CONTEXT", jobContext);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    /**
     * Tasks the user waits on show the progress dialog. The listed background tasks deliberately
     * do nothing, so the base class default for them is bypassed. Unlisted tasks use the base
     * behaviour.
     */
    @Override
    public void onTaskStarted(int taskId) {
        switch (taskId) {
            case C.tasks.LOGIN:
            case C.tasks.CHECK_APPLICATION_VERSION:
            case C.tasks.LOAD_BOOKING_DETAILS:
            case C.tasks.QUICK_BOOKING:
            case C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION:
                showProgressDialog();
                break;
            case C.tasks.LOGOUT:
            case C.tasks.LOAD_RECENT_ADDRESS_LIST:
            case C.tasks.LOAD_AVAILABLE_SERVICES:
            case C.tasks.LOAD_MEETING_POINT_LIST:
            case C.tasks.START_BOOKING:
            case C.tasks.CHECK_AGREEMENT_POLICY:
            case C.tasks.LOAD_UNRATED_BOOKINGS:
                break;
            default:
                super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.LOGIN:
                dismissProgressDialog();

                // An outdated app triggers the version check, whose result shows the update
                // dialog. This comes before any check of whether an account is logged in.
                BaseResponse loginResponse = (BaseResponse) result.value;
                if (loginResponse.status == ResponseStatus.APPLICATION_OUTDATED) {
                    logger.i("On login result: check application version");
                    loginModel.checkApplicationVersion();
                } else {
                    // The request finished, but no account counts as logged in, so the welcome
                    // screen opens flagged with LOGIN_PROBLEM and this activity finishes.
                    if (!ProfileUtils.checkAlreadyLogin()) {
                        logger.i("On login result: open welcome screen");
                        Intent intent = new Intent(this, welcomeActivityClass);
                        intent.putExtra("LOGIN_PROBLEM", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        navigationMenuFragment.updateLoginIndicators();
                        updateCustomerTypeViews(navigationMenuFragment.getSelectedAccountType());

                        // Only status OK clears loginInProgress and runs the post-login steps. The
                        // policy check runs only for a retail login with usePolicyAgreement on,
                        // and its result calls loginSuccess. Otherwise loginSuccess runs now.
                        if (loginResponse.status == ResponseStatus.OK) {
                            loginInProgress = false;

                            updateSettings();
                            setPushNotificationToken();

                            startMonitorActiveJobsService();
                            loadUnratedBookings(customerType);
                            loadCustomerAddresses();

                            if (ProfileUtils.checkRetailLogin() &&
                                    getResources().getBoolean(R.bool.usePolicyAgreement)) {
                                loginModel.checkAgreementPolicy();
                            } else {
                                dismissProgressDialog();
                                loginSuccess();
                            }
                        } else {
                            // Any other status leaves loginInProgress set and shows an error for
                            // each account that is activated but not logged in.
                            showLoginErrorMessage(loginResponse);
                            dismissProgressDialog();
                        }
                    }
                }
                // Only the LOGIN case also forwards to super; the other cases handled here do not.
                super.onTaskSucceeded(result, taskId);
                break;
            case C.tasks.LOGOUT:
                break;
            case C.tasks.CHECK_APPLICATION_VERSION:
                dismissProgressDialog();

                ApplicationVersionResponse versionResponse = (ApplicationVersionResponse) result.value;
                if (versionResponse.status == ResponseStatus.APPLICATION_OUTDATED) {
                    AppUtils.createApplicationOutdatedDialog(this, customerType,
                            versionResponse.applicationLink);
                }

                break;
            case C.tasks.LOAD_MEETING_POINT_LIST:
                // The response's parent address is used when present, falling back to the current
                // map address. A null meeting point means no single one could be chosen, so the
                // customer picks from a dialog; otherwise the transport stop is created directly.
                TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
                Address meetingPointAddress = JobHelper.getMeetingPointAddress(response.parentAddress != null ? response.parentAddress : currentAddress, true,
                        response.meetingPoints, customerType);
                if (meetingPointAddress == null) {
                    JobHelper.showMeetingPointsSelectDialog(this, customerType, response.parentAddress != null ? response.parentAddress : currentAddress,
                            new ArrayList(response.meetingPoints));
                } else {
                    onCreateNewTransportStop(customerType, meetingPointAddress);
                }

                break;
            case C.tasks.LOAD_BOOKING_DETAILS:
                BookingDetailsResponse bookingDetailsResponse = (BookingDetailsResponse) result.value;
                // On success the history item opens. The value of this activity's
                // LOAD_BOOKING_FROM_EMAIL extra is itself used as an extra key set to true, which
                // is why onNewIntent calls setIntent.
                if (bookingDetailsResponse.status == ResponseStatus.OK) {
                    dismissProgressDialog();

                    logger.i("On load booking result: open history item screen");
                    Intent intent = new Intent(this, historyItemActivityClass);
                    intent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingDetailsResponse.booking.id);
                    intent.putExtra("CUSTOMER_TYPE", bookingDetailsResponse.booking.customerType);
                    intent.putExtra("BOOKING_CANCELLED_STATUS", true);
                    intent.putExtra(getIntent().getStringExtra("LOAD_BOOKING_FROM_EMAIL"), true);
                    startActivity(intent);
                } else if (bookingDetailsResponse.status == ResponseStatus.INVALID_CORPORATE_REQUEST ||
                           bookingDetailsResponse.status == ResponseStatus.INVALID_RETAIL_REQUEST) {
                    // When the booking's reported type matches the rejected request type, the load
                    // is retried once under the other type, and the progress dialog stays up for
                    // the retry. For example, RETAIL with INVALID_RETAIL_REQUEST reloads as
                    // CORPORATE.
                    if (bookingDetailsResponse.booking.customerType == CustomerType.RETAIL &&
                            bookingDetailsResponse.status == ResponseStatus.INVALID_RETAIL_REQUEST) {
                        logger.i("On load booking details: failed customer type - retry for another customer type");
                        jobHistoryModel.loadBookingDetails(CustomerType.CORPORATE, bookingDetailsResponse.booking.id);
                    } else if (bookingDetailsResponse.booking.customerType == CustomerType.CORPORATE &&
                            bookingDetailsResponse.status == ResponseStatus.INVALID_CORPORATE_REQUEST) {
                        logger.i("On load booking details: failed customer type - retry for another customer type");
                        jobHistoryModel.loadBookingDetails(CustomerType.RETAIL, bookingDetailsResponse.booking.id);
                    }
                } else {
                    dismissProgressDialog();
                }

                break;
            case C.tasks.QUICK_BOOKING:
                dismissProgressDialog();
                QuickBookingResponse quickBookingResponse = (QuickBookingResponse) result.value;
                if (quickBookingResponse.status == ResponseStatus.OK) {
                    // An as-directed job first asks for its duration. The limit comes from
                    // MAX_AS_DIRECTED_MINUTES, defaulting to 23 * 60 = 1380 minutes. The bundle
                    // carries the same JOB_CONTEXT and CUSTOMER_TYPE keys that the SET_AS_DIRECTED
                    // result branch reads.
                    if (quickBookingResponse.job.routeInfo != null && quickBookingResponse.job.routeInfo.asDirected) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("JOB_CONTEXT", quickBookingResponse.job);
                        bundle.putSerializable("CUSTOMER_TYPE", quickBookingResponse.customerType);
                        AppUtils.showAsDirectedFragment(this, quickBookingResponse.customerType,
                                quickBookingResponse.job.routeInfo.asDirectedMinutes, 0, prefs.getInt("MAX_AS_DIRECTED_MINUTES", 23 * 60),
                                bundle);
                    } else {
                        startQuickJobActivity(quickBookingResponse.job, quickBookingResponse.customerType);
                    }
                } else if (quickBookingResponse.status == ResponseStatus.ADDRESS_SEARCH_FAILED) {
                    showMessageFragment(R.string.searchAddressActivity_serviceUnavailable);
                } else if (quickBookingResponse.status == ResponseStatus.RESTRICTED_ADDRESS) {
                    // A blank server message falls back to the generic restricted-address text.
                    if (StringUtils.isBlank(quickBookingResponse.errorMessage)) {
                        showMessageFragment(R.string.searchAddressActivity_addressRestricted);
                    } else {
                        showMessageFragment(quickBookingResponse.errorMessage);
                    }
                }
                break;
            case C.tasks.LOAD_UNRATED_BOOKINGS:
                UnratedBookingResponse unratedBookingResponse = (UnratedBookingResponse) result.value;
                if (unratedBookingResponse.status == ResponseStatus.OK) {
                    // Ids are merged into the set, so repeats are dropped, and then the first
                    // queued survey opens.
                    for (UnratedBookingDto bookingDto : unratedBookingResponse.unrated) {
                        unratedBookingSet.add(bookingDto.id);
                    }

                    proceedNextUnratedBooking();
                }

                break;
            case C.tasks.LOAD_CUSTOMER_ADDRESS_LIST:
                // Once the account addresses are loaded, the recent pickup addresses for the
                // current account are read from the local store.
                addressSearchModel.getRecentAddresses(AddressSearchType.PICKUP, customerType, true, C.tasks.LOAD_RECENT_ADDRESS_FROM_DB);
                break;
            // Result of the reload started by onChangeCustomerType: the overlay is refreshed and
            // the local address search restarts.
            case C.tasks.RELOAD_RECENT_ADDRESS_FROM_DB:
                updateResentAddressesOverlay(result);
                getMapFragment().startLocalAddressSearch();
                break;
            case C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION:
                dismissProgressDialog();

                CheckTransportAddressByPositionAction.Result positionResult =
                        (CheckTransportAddressByPositionAction.Result) result.value;
                // Same choice as the meeting-point case, plus the isMeetingPointRequired flag for
                // the dialog. If the position is not at the terminal, the details flow opens for
                // the returned address.
                if (positionResult.isCurrentPositionTransportAddress) {
                    Address positionMeetingPointAddress = JobHelper.getMeetingPointAddress(positionResult.address,
                            true, positionResult.meetingPoints, customerType);
                    if (positionMeetingPointAddress == null) {
                        JobHelper.showMeetingPointsSelectDialog(this, customerType, positionResult.address,
                                positionResult.isMeetingPointRequired, positionResult.meetingPoints);
                    } else {
                        onCreateNewTransportStop(customerType, positionMeetingPointAddress);
                    }
                } else {
                    startTransportAddressDetailsActivity(positionResult.address);
                }

                break;
            case C.tasks.CHECK_AGREEMENT_POLICY:
                dismissProgressDialog();

                PolicyAgreementResponse policyAgreementResponse = (PolicyAgreementResponse) result.value;
                if (policyAgreementResponse.status == ResponseStatus.OK) {
                    // Accepted terms finish login. Otherwise the updated-terms screen opens with
                    // the initial settings from the response, and loginSuccess is not called here.
                    if (BooleanUtils.isTrue(policyAgreementResponse.accepted)) {
                        loginSuccess();
                    } else {
                        Intent intent = new Intent(this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_TERMS_UPDATED_FRAGMENT");
                        intent.putExtra("INITIAL_SETTINGS", policyAgreementResponse.initialSettings);
                        startActivity(intent);
                    }
                } else {
                    showMessageFragment(policyAgreementResponse.errorMessage);
                }

                break;
            default:
                super.onTaskSucceeded(result, taskId);
        }
    }

    /**
     * Opens a survey for one queued id. The id stays in the set until the SURVEY_ACTIVITY result
     * removes it. The customer type comes from the activity intent, which updateCustomerTypeViews
     * keeps current.
     */
    public void proceedNextUnratedBooking() {
        if (ArrayUtils.isNotEmpty(unratedBookingSet)) {
            CustomerType customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");

            Intent intent = new Intent(this, SurveyActivity.class);
            intent.putExtra("BOOKING_HISTORY_ITEM_ID", unratedBookingSet.iterator().next());
            intent.putExtra("CUSTOMER_TYPE", customerType);
            startActivityForResult(intent, C.requests.SURVEY_ACTIVITY);
        }
    }

    /**
     * Checked per account: an activated profile with no logged-in marker gets its own message.
     * Both messages can appear when both accounts failed.
     */
    private void showLoginErrorMessage(BaseResponse response) {
        if (!encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_CORPORATE") &&
            encryptedPrefsProvider.getPrefs().contains("CORPORATE_PROFILE_ACTIVATED")) {
                showMessageFragment(getString(R.string.corporateAccountError, response.errorMessage));
        }

        if (!encryptedPrefsProvider.getPrefs().contains("LOGGED_IN_RETAIL") &&
            encryptedPrefsProvider.getPrefs().contains("RETAIL_PROFILE_ACTIVATED")) {
            showMessageFragment(getString(R.string.retailAccountError, response.errorMessage));
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // The base failure handling runs first, then the extra steps below.
        super.onTaskFailed(result, taskId);

        switch (taskId) {
            case C.tasks.LOGIN:
                // A failed login still refreshes the menu and colours. For a retail login with
                // usePolicyAgreement on, policy monitoring starts through the subscription
                // service.
                navigationMenuFragment.updateLoginIndicators();
                updateCustomerTypeViews(navigationMenuFragment.getSelectedAccountType());

                if (ProfileUtils.checkRetailLogin() && getResources().getBoolean(R.bool.usePolicyAgreement)) {
                    subscriptionService.startMonitorAgreementPolicyObservable();
                }

                break;
            case C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION:
                // If the failed position check still returned its result, the details flow opens
                // for that address; otherwise nothing further happens.
                if (result.value != null) {
                    startTransportAddressDetailsActivity(
                            ((CheckTransportAddressByPositionAction.Result) result.value).address);
                }
                break;
        }
    }

    /**
     * The bundle goes under "data" and comes back unchanged in the ADD_MANUAL_ROUTE result, with
     * the typed caption as TEXT.
     */
    private void addManualRoute(Address fromAddress, Address toAddress) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PICKUP_ADDRESS", fromAddress);
        bundle.putSerializable("DROPOFF_ADDRESS", toAddress);

        logger.i("Open add manual route screen");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_MANUAL_ADDRESS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, C.requests.ADD_MANUAL_ROUTE);
    }

    /**
     * Tries the first logged-in account type; a mismatch is retried with the other type in the
     * LOAD_BOOKING_DETAILS handler. With no account logged in, nothing is loaded.
     */
    private void loadBookingDetails(UUID jobId) {
        List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
        if (ArrayUtils.isNotEmpty(customerTypes)) {
            CustomerType customerType = customerTypes.get(0);
            jobHistoryModel.loadBookingDetails(customerType, jobId);
        }
    }

    /**
     * Needs a current pickup address plus an available selected service; a missing address returns
     * false with no message.
     */
    protected boolean isCreateBookingAvailable(boolean asapBooking) {
        return currentAddress != null && isSelectedServiceAvailable(asapBooking);
    }

    /**
     * The unavailable message appears only when nothing is selected. For an ASAP booking the item
     * must also have a delay value or an available offer service; otherwise false is returned
     * without a message.
     */
    private boolean isSelectedServiceAvailable(boolean asapBooking) {
        ServiceCarouselItem serviceCarouselItem = serviceSelectionFragment.getSelectedServiceCarouselItem();

        boolean selectedServiceAvailable = serviceCarouselItem != null;

        if (!selectedServiceAvailable) {
            showMessageFragment(R.string.searchAddressActivity_serviceUnavailable);
        }

        return asapBooking ? selectedServiceAvailable && (serviceCarouselItem.delay != null || serviceCarouselItem.offerServiceAvailable) : selectedServiceAvailable;
    }

    /**
     * The coordinates sent are the map camera's centre, not the device position, and only when the
     * map exists. Service, request id and ASAP-only flag are added only when a service is
     * selected.
     */
    protected Intent createSearchAddressActivityIntent() {
        Intent intent = new Intent(this, selectAddressActivityClass);
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        if (currentAddress != null) {
            intent.putExtra("PICKUP_ADDRESS", currentAddress);
        }

        if (serviceSelectionFragment.getSelectedService() != null) {
            intent.putExtra("SERVICE", serviceSelectionFragment.getSelectedService());
            intent.putExtra("REQUEST_ID", requestId);
            intent.putExtra("IS_ASAP_ONLY_SERVICE", BooleanUtils.isTrue(serviceSelectionFragment.getSelectedServiceCarouselItem().serviceItem.service.asapOnly));
        }

        GoogleMap googleMap = getMapFragment().getMap();
        if (googleMap != null) {
            LatLng latLng = googleMap.getCameraPosition().target;
            intent.putExtra("CURRENT_LATITUDE", latLng.latitude);
            intent.putExtra("CURRENT_LONGITUDE", latLng.longitude);
        }

        intent.putExtra("DATE", jobDate);
        intent.putExtra("FINISH_BOTTOM_ANIMATION", true);
        return intent;
    }

    /**
     * Handles the deep link the screen was launched with, using the first matching extra. The
     * history item opens only when the intent also names a customer type, and it receives all of
     * the intent's extras.
     */
    protected void loginSuccess() {
        Intent intent = getIntent();
        if (intent.hasExtra("OPEN_SURVEY_ACTIVITY")) {
            openSurvey(intent);
        } else if (intent.hasExtra("OPEN_HISTORY_ITEM_ACTIVITY")) {
            if (intent.hasExtra("CUSTOMER_TYPE")) {
                logger.i("Open history item screen");
                Intent historyItemIntent = new Intent(this, historyItemActivityClass);
                historyItemIntent.putExtras(intent.getExtras());
                startActivity(historyItemIntent);
                ActivityAnimationUtils.startActivityInLeft(this);
            }
        } else if (intent.hasExtra("LOAD_BOOKING_FROM_EMAIL")) {
            loadBookingDetails((UUID) intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        } else if (intent.hasExtra("BONUS_PROGRAM_TEXT")) {
            showMessageFragment(intent.getStringExtra("BONUS_PROGRAM_TEXT"));
        } else if (intent.hasExtra("OPEN_REFERRAL_ACTIVITY")) {
            openProfileVoucherListActivity();
        }
    }

    /**
     * Only queues the booking id. The survey itself opens through proceedNextUnratedBooking.
     */
    private void openSurvey(Intent intent) {
        logger.d("onNewIntent: openSurvey()");

        UUID bookingHistoryItemId = (UUID) intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID");
        unratedBookingSet.add(bookingHistoryItemId);
    }

    /**
     * Opens the discount list filtered to vouchers for the current account.
     */
    private void openProfileVoucherListActivity() {
        Intent intent = new Intent();
        intent.setClass(this, profileDiscountListActivityClass);
        intent.putExtra("DISCOUNT_TYPE", DiscountType.VOUCHER);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    /**
     * The recent pickups reload under RELOAD_RECENT_ADDRESS_FROM_DB, whose success branch
     * refreshes the overlay and restarts the search.
     */
    @Override
    public void onChangeCustomerType(CustomerType customerType) {
        updateCustomerTypeViews(customerType);

        addressSearchModel.getRecentAddresses(AddressSearchType.PICKUP, customerType,
                true, C.tasks.RELOAD_RECENT_ADDRESS_FROM_DB);

        logger.i("onChangeCustomerType: %s", customerType == null ? "null" : customerType.getId());
    }

    /**
     * Transport pickups open the details screen matching the address kind (ship terminals also get
     * the PICKUP address type). Other pickups open booking details directly.
     */
    public void startQuickJobActivity(JobContext jobContext, CustomerType customerType) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", jobContext);

        if (JobHelper.isTransportAddress(jobContext.getPickupAddress())) {
            intent.putExtra("ADDRESS", jobContext.getPickupAddress());

            if (JobHelper.isAirportAddress(jobContext.getPickupAddress())) {
                intent.setClass(this, flightDetailsActivityClass);
            } else if (JobHelper.isTrainStationAddress(jobContext.getPickupAddress())) {
                intent.setClass(this, trainStationDetailsActivityClass);
            } else if (JobHelper.isShipTerminalAddress(jobContext.getPickupAddress())) {
                intent.setClass(this, shipTerminalDetailsActivityClass);
                intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
            }

            logger.i("startQuickJobActivity: open transport details screen");
            startActivity(intent);
            ActivityAnimationUtils.startActivityInUp(this);
        } else {
            logger.i("startQuickJobActivity");
            intent.setClass(this, bookingDetailsActivityClass);
            startActivity(intent);
            ActivityAnimationUtils.startActivityInLeft(this);
        }
    }

    /**
     * The time picker cannot go earlier than now and starts at the chosen date or, when none is
     * set, at now.
     */
    protected Intent createJobDateDialogIntent() {
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "JOB_TIME_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("DIALOG_TITLE", R.string.bookingDetailsActivity_setTimeDialog_title);
        intent.putExtra("MIN_DATE", timeProvider.getDate());
        intent.putExtra("DATE", jobDate != null ? jobDate : timeProvider.getDate());
        return intent;
    }

    private void setPushNotificationToken() {
        // The token arrives asynchronously, possibly after the activity is gone, which is why
        // logger is null-checked. A non-empty token is registered for each logged-in account type.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                String token = task.getResult().getToken();
                if (logger != null) {
                    logger.i("Registered in Firebase successfully");
                }

                if (StringUtils.isNotEmpty(token)) {
                    List<CustomerType> loginCustomerTypes = ProfileUtils.getLoginCustomerTypes();
                    for (CustomerType type : loginCustomerTypes) {
                        loginModel.setPushNotificationToken(type, token);
                    }
                }
            } else if (logger != null) {
                logger.e("Firebase getInstanceId failed", task.getException());
            }
        });
    }

    /**
     * Called from the constructor, so subclasses can supply a different model before observers are
     * registered.
     */
    protected LoginModel createLoginModel() {
        return new LoginModel();
    }
}
