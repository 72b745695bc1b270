/*
 * Drives a map screen where the user picks an address by moving the map under a fixed pin. It
 * hosts a map fragment and its own data-loading, address-search and calculation models, and reacts
 * to their task callbacks, which are keyed by task ids. For a pickup, each map stop flows through
 * these steps in order: search the address at the camera position, check and load the available
 * services, start a booking once, then calculate an arrival delay for each service. Other address
 * types load airport or train terminals instead of services. A terminal picker, the confirm panel
 * and the map padding are animated together, and a handler refreshes nearby drivers on a timer and
 * after map drags. The prefs, logger, action executor, storage bean and view fields are read but
 * not assigned in this class, so they must be set before the callbacks that use them run.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.ScreenshotBuilder;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.CalculateAvailableServiceDelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.DriverMapResponse;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceSelectionFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.ui.views.CurrentPositionPin;
import com.telsaria.sherlock.mobile.client.ui.views.MapAddressBarView;
import com.telsaria.sherlock.mobile.client.ui.views.PositionPinView;
import com.telsaria.sherlock.mobile.client.ui.views.SelectTerminalOnMapLayout;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.TerminalAddressInfoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class BaseSearchAddressOnMapActivity
        extends GooglePlayServiceActivity implements ActiveModel.Observer, OnCreateNewStopListener,
        ServiceSelectionFragment.OnServiceSelectionListeners {

    /**
     * Holds the activity only through a WeakReference, so a delayed message does not keep a
     * destroyed activity alive. It ignores msg.what, so any message that reaches handleMessage
     * triggers one driver-route request for the visible map area.
     */
    static class LoadDriverRoutesHandler extends Handler {
        private final WeakReference<BaseSearchAddressOnMapActivity> activityReference;

        public LoadDriverRoutesHandler(BaseSearchAddressOnMapActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected, and the map may not be ready yet; in either
            // case the message does nothing.
            BaseSearchAddressOnMapActivity activity = activityReference.get();

            SearchAddressOnMapFragment fragment = (activity != null) ? activity.getMapFragment() : null;

            if (fragment != null && fragment.getMap() != null) {
                Projection projection = fragment.getMap().getProjection();

                // Projects the screen corners (0,0) and (screen width, screen height) to
                // coordinates, giving the top-left and bottom-right of the visible area.
                LatLng topLeftLatLng = projection.fromScreenLocation(new Point(0, 0));
                LatLng bottomRightLatLng = projection.fromScreenLocation(new Point(AppUtils.getScreenWidth(),
                        AppUtils.getScreenHeight()));

                JobService selectedService = activity.serviceSelectionFragment.getSelectedService();

                // The request is skipped if any corner coordinate is exactly 0 or no service is
                // selected in the carousel.
                boolean loadDriverRoutes = topLeftLatLng.latitude != 0
                        && topLeftLatLng.longitude != 0
                        && bottomRightLatLng.latitude != 0
                        && bottomRightLatLng.longitude != 0
                        && selectedService != null;

                if (loadDriverRoutes) {
                    // Sends the bounds and the selected service id, together with the drivers the
                    // fragment is already showing.
                    activity.dataLoadingModel.loadDriversRoutesAction(topLeftLatLng,
                            bottomRightLatLng,
                            selectedService.serverEntityId,
                            fragment.getVisibleDriversOnMap());
                }
            }
        }
    }

    /**
     * Message code for debounced route loads; loadDriverRoutes removes only messages with this
     * code, so the periodic runnable posted by scheduleLoadDriverRoutes survives.
     */
    protected static final int LOAD_DRIVER_ROUTES_MESSAGE = 100;
    /**
     * Debounce in milliseconds: a route load runs 1000 ms after the last loadDriverRoutes call.
     */
    protected static final int LOAD_DRIVER_ROUTES_DELAY = 1000;

    protected SharedPreferences prefs;
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    /**
     * When set, and the selected service does not offer service and the pickup-later flag is off,
     * the pin shows JOB_DATE_PREBOOK instead of a delay (see setArrivalTime and onServiceChanged).
     */
    protected Date jobDate;

    /**
     * Null while a search is running or after a restricted address. LOAD_AVAILABLE_SERVICES
     * results are compared with it to drop answers for a place the user has already left.
     */
    protected Address currentAddress = null;
    /**
     * Current top and bottom map padding in px, written on every padding-animation frame. A value
     * of 0 means it has not been computed yet, and the show and hide methods then derive a start
     * value.
     */
    private int currentMapPadding = 0;
    /**
     * At most one padding animation runs. It is cancelled before a new one starts and in
     * onDestroy.
     */
    private ValueAnimator paddingMapAnimator;

    protected StorageBean storageBean;
    protected ActionExecutor actionExecutor;

    /**
     * Null until START_BOOKING succeeds. While it is null a services result starts a booking; once
     * it is set, delays are calculated directly with it.
     */
    protected UUID requestId;

    protected Handler loadDriverRoutesHandler;
    protected Class<? extends SelectAddressActivity> selectAddressActivityClass;

    protected AddressSearchModel addressSearchModel;
    protected CalculateModel calculateModel;
    protected DataLoadingModel dataLoadingModel;

    protected Logger logger;

    protected BaseSearchAddressOnMapSubscriptionService subscriptionService;

    protected RelativeLayout bottomLayout;
    /**
     * Non-null only while the terminal picker is on screen. showConfirmAddressLayout does nothing
     * while it is set.
     */
    private SelectTerminalOnMapLayout selectTerminalOnMapLayout;
    protected LinearLayout confirmAddressLayout;

    protected MapAddressBarView mapAddressBarView;
    protected PositionPinView currentPositionPin;
    protected LinearLayout myLocationButton;
    protected LinearLayout myLocationButtonLayout;

    /**
     * These lock-message views are styled and shown only when the search type is PICKUP.
     */
    protected LinearLayout pickupCircuitLockLayout;
    protected ImageView pickupCircuitTriangleImageView;
    protected TextView pickupCircuitLockTextView;

    protected ServiceSelectionFragment serviceSelectionFragment;

    /**
     * The models are built and observed at construction. onDestroy unregisters the observers and
     * releases the models only when the activity is finishing.
     */
    protected BaseSearchAddressOnMapActivity() {
        calculateModel = new CalculateModel();
        calculateModel.registerObserver(this);

        dataLoadingModel = new DataLoadingModel();
        dataLoadingModel.registerObserver(this);

        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);

        subscriptionService = new BaseSearchAddressOnMapSubscriptionService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, because onResume and onPause use it without a null check.
        loadDriverRoutesHandler = new LoadDriverRoutesHandler(this);
        super.onCreate(savedInstanceState);

        // Many task handlers use this carousel fragment without a null check, so the layout must
        // contain it.
        serviceSelectionFragment = ((ServiceSelectionFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.service_carousel_fragment));

        // Adds the map only when Play services are available. Otherwise onCloseGooglePlayActivity
        // retries.
        addMapFragment();
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // customerType comes from the superclass; the colours and backgrounds below are chosen
        // from it.
        updateCustomerTypeViews(customerType);
    }

    @Override
    protected void initViews() {
        super.initViews();

        myLocationButton.setOnClickListener(new OnOneClickAdapter(1000) {
            @Override
            public void onOneClick(View v) {
                SearchAddressOnMapFragment fragment = getMapFragment();
                if (fragment != null) {
                    // With every location permission granted, the map centres on the user.
                    // Otherwise the handler picks between the settings hand-off and the permission
                    // explanation screen, based on the first denied permission.
                    List<String> deniedLocationPermissions = PermissionsUtils.getDeniedLocationPermissions(BaseSearchAddressOnMapActivity.this);
                    if (deniedLocationPermissions.isEmpty()) {
                        logger.d("My location click");
                        fragment.gotoMyLocation();
                    } else {
                        logger.d("My location click: no permissions");
                        // No rationale plus an earlier request flag usually means the system will
                        // not show the dialog again ("don't ask again"). Only app settings can
                        // grant the permission then. The flag defaults to false when it was never
                        // written.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                BaseSearchAddressOnMapActivity.this, deniedLocationPermissions.get(0))
                                && prefs.getBoolean("PERMISSION_REQUESTED_LOCATION", false)) {
                            // no rationale can be shown: send the user to the app settings
                            logger.d("Mu location click: show rationale");
                            showAppSettingsTransferFragment();
                        } else {
                            // The explanation screen returns under ASK_LOCATION_PERMISSION, where
                            // the request flag is stored and the system dialog is requested.
                            showLocationPermissionRequiredFragment();
                        }
                    }
                }
            }
        });

        mapAddressBarView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onSearchAddressButtonClick();
            }
        });

        // Runs once before the first draw. It parks the confirm panel a full screen height below
        // and pushes the bottom layout down by the panel height, so showConfirmAddressLayout can
        // later animate both to 0. Returning false drops that frame, so the first visible frame
        // already has these offsets, and the listener removes itself so it never runs again.
        bottomLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                confirmAddressLayout.setTranslationY(AppUtils.getScreenHeight());
                bottomLayout.setTranslationY(confirmAddressLayout.getHeight());

                bottomLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    protected void showLocationPermissionRequiredFragment() {
        logger.d("show location permission required message dialog");

        // Opens the shared action activity with a fragment tag. Its answer comes back in
        // onActivityResult under ASK_LOCATION_PERMISSION.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "LOCATION_PERMISSION_REQUIRED_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivityForResult(intent, C.requests.ASK_LOCATION_PERMISSION);
    }

    protected void showAppSettingsTransferFragment() {
        logger.d("show app settings transfer fragment");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "PERMISSIONS_SETTINGS_TRANSFER_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);

        // Only a RESULT_OK answer opens the system app settings (see onActivityResult).
        startActivityForResult(intent, C.requests.ASK_APP_SETTINGS_TRANSFER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to the location request code with granted results; a denial is left as is.
        if ((requestCode == C.requests.PERMISSION_LOCATION) &&
                PermissionsUtils.isPermissionGranted(grantResults)) {
            logger.i("Location permissions granted");
            SearchAddressOnMapFragment fragment = getMapFragment();
            if (fragment != null) {
                // The my-location layer is enabled before the camera move that relies on it.
                fragment.setMyLocationEnabled();
                fragment.gotoMyLocation();
            }
        }
    }

    public abstract void onSearchAddressButtonClick();

    /**
     * Read from the intent on every call. If the extra is absent the result is null, and every
     * PICKUP-only branch is skipped.
     */
    protected AddressSearchType getAddressSearchType() {
        return (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
    }

    protected void updateCustomerTypeViews(CustomerType customerType) {
        // RETAIL gets the individual look; any other type, including null, gets the corporate
        // look.
        confirmAddressLayout.setBackgroundResource(customerType == CustomerType.RETAIL
                ? R.drawable.selector__confirm_pickup_button_individual
                : R.drawable.selector__confirm_pickup_button_corporate);

        mapAddressBarView.updateCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));

        // The picker exists only while shown, so it is restyled only then.
        if (selectTerminalOnMapLayout != null) {
            selectTerminalOnMapLayout.setCustomerType(customerType);
        }

        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            pickupCircuitLockTextView.setBackgroundResource(customerType == CustomerType.RETAIL
                    ? R.drawable.shape__pickup_circuit_lock_box_individual_bg
                    : R.drawable.shape__pickup_circuit_lock_box_corporate_bg);
            pickupCircuitLockTextView.setTextColor(ContextCompat.getColor(this,
                    customerType == CustomerType.RETAIL
                            ? R.color.individual_pickup_circuit_lock_text_color
                            : R.color.corporate_pickup_circuit_lock_text_color));
            pickupCircuitTriangleImageView.setColorFilter(ContextCompat.getColor(this,
                    customerType == CustomerType.RETAIL
                            ? R.color.individual_pickup_circuit_lock_box_bg
                            : R.color.corporate_pickup_circuit_lock_box_bg),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so its frame listener stops calling getMapFragment().getMap() during
        // teardown.
        if (paddingMapAnimator != null) {
            paddingMapAnimator.cancel();
        }

        SearchAddressOnMapFragment fragment = getMapFragment();
        if (fragment != null) {
            // Listeners are detached before super.onDestroy, while the fragment can still be
            // looked up.
            fragment.removeActiveModelListeners(this);
        }
        super.onDestroy();

        calculateModel.unregisterObserver(this);
        dataLoadingModel.unregisterObserver(this);
        addressSearchModel.unregisterObserver(this);

        // The models are released only when the activity is really finishing.
        if (isFinishing()) {
            releaseAllActiveModels();
        }

        // Passing null clears both the pending debounced messages and the periodic refresh
        // runnable.
        loadDriverRoutesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the periodic driver refresh right away; onPause stops it.
        scheduleLoadDriverRoutes(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadDriverRoutesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCloseGooglePlayActivity() {
        // Retries adding the map once the Play services screen closes.
        addMapFragment();
    }

    private void addMapFragment() {
        if (isGooglePlayServicesAvailable()) {
            SearchAddressOnMapFragment mapFragment = getMapFragment();
            // A fragment restored by the fragment manager is reused, and only a missing one is
            // created. Listeners are added in both cases below.
            if (mapFragment == null) {
                GoogleMapOptions options = new GoogleMapOptions();
                LatLng defaultMapPosition = getDefaultMapPosition();
                if (defaultMapPosition != null) {
                    // The map starts at zoom 14 over the default position when there is one;
                    // otherwise the default camera is used.
                    options.camera(CameraPosition.fromLatLngZoom(defaultMapPosition, 14));
                }

                mapFragment = initMapFragment(options);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.search_address_on_map_fragment, mapFragment).commit();

                // Hook for subclasses, called only when a new fragment was created. The commit
                // runs asynchronously, so the fragment may not be attached yet.
                mapFragmentSuccessAdded();
            }
            mapFragment.addActiveModelListeners(this);
        }
    }

    protected LatLng getDefaultMapPosition() {
        return AppUtils.getDefaultMapPosition();
    }

    protected abstract SearchAddressOnMapFragment initMapFragment(GoogleMapOptions options);

    protected void mapFragmentSuccessAdded() {
    }

    protected SearchAddressOnMapFragment getMapFragment() {
        return (SearchAddressOnMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.search_address_on_map_fragment);
    }

    public void onSetPickupLocationButtonClick(@SuppressWarnings("UnusedParameters") View view) {
        setPickupAddress();
    }

    /**
     * Does nothing while a search is running (null address). A MANUAL address goes through the
     * manual-address screen first, whose OK result comes back into onCreateNewStop.
     */
    protected void setPickupAddress() {
        if (currentAddress != null) {
            if (currentAddress.source == AddressSource.MANUAL) {
                addManualAddress(currentAddress);
            } else {
                onCreateNewStop(customerType, currentAddress);
            }
        }
    }

    /**
     * Puts terminal markers on the map and adds a picker pinned to the bottom of contentLayout.
     * The picker is seeded with the camera target and the preselected terminal id, and the map and
     * pin are adjusted once it is visible.
     */
    protected void showSelectTerminalPicker(Address parentAddress, UUID terminalId, List<? extends Address> terminals) {
        getMapFragment().addTerminalAddressesOnMap(parentAddress, terminals);

        selectTerminalOnMapLayout = new SelectTerminalOnMapLayout(this);
        selectTerminalOnMapLayout.setCustomerType(customerType);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contentLayout);
        layout.addView(selectTerminalOnMapLayout, params);
        selectTerminalOnMapLayout.setOnSelectTerminalAddressListener(
                new SelectTerminalOnMapLayout.OnSelectTerminalAddressListener() {

                    @Override
                    public void confirmTerminal(Address address) {
                        onCreateNewStop(customerType, address);
                    }

                    @Override
                    public void changeTerminal(Address address) {
                        // Changing the terminal only moves the selection on the map; confirming
                        // creates the stop.
                        getMapFragment().selectTerminal(address);
                    }
                }
        );

        selectTerminalOnMapLayout.setAddressData(parentAddress, terminals,
                getMapFragment().getMap().getCameraPosition().target, terminalId);

        // onTerminalPickerVisible is passed as the show callback and uses the picker's final
        // position.
        selectTerminalOnMapLayout.show(() -> BaseSearchAddressOnMapActivity.this.onTerminalPickerVisible());
    }

    protected void hideSelectTerminalPicker() {
        if (selectTerminalOnMapLayout != null) {
            // The view is removed and the field cleared in the hide callback, so until then
            // showConfirmAddressLayout still returns early. The inner check stops a second
            // callback from removing the view again.
            selectTerminalOnMapLayout.hide(() -> {
                if (selectTerminalOnMapLayout != null) {
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.contentLayout);
                    layout.removeView(selectTerminalOnMapLayout);
                    selectTerminalOnMapLayout = null;
                }
            });

            // Moves the pin to a fixed bottom margin of -40 dp, not to the margin it had before
            // the picker raised it.
            animatePinBottomMargin(AppUtils.dpToPx(-40));
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Delay calculation shows progress on the pin. An availability check, or a position search
        // on a non-pickup screen, resets the screen to the searching state.
        switch (taskId) {
            case C.tasks.CALCULATE_CURRENT_SERVICE_DELAY:
                startCalculateArrivalDelay();
                break;

            case C.tasks.CHECK_AVAILABLE_SERVICES:
                startSearchAddress();
                break;

            case C.tasks.SEARCH_ADDRESS_BY_POSITION:
                if (getAddressSearchType() != AddressSearchType.PICKUP) {
                    startSearchAddress();
                }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        BaseResponse response;
        switch (taskId) {
            // When the area is served, the address is searched at the response's coordinates
            // through the map fragment's own address search model, not this.addressSearchModel.
            // Otherwise the service-unavailable state is shown.
            case C.tasks.CHECK_AVAILABLE_SERVICES:
                CheckServicesResponse checkServicesResponse = (CheckServicesResponse) result.value;
                if (checkServicesResponse.status == ResponseStatus.OK && checkServicesResponse.available) {
                    logger.i("On check available services result: search address by position");
                    getMapFragment().getAddressSearchModel().searchAddressByPosition(getAddressSearchType(),
                            checkServicesResponse.address.latitude, checkServicesResponse.address.longitude,
                            customerType);
                } else {
                    logger.i("On check available services result: set service unavailable state");
                    setServiceUnavailableStateView();
                }
                break;

            case C.tasks.LOAD_AVAILABLE_SERVICES:
                LoadServicesResponse loadServicesResponse = (LoadServicesResponse) result.value;
                // Results for an address other than currentAddress, or arriving during a new
                // search (null address), are dropped.
                if (loadServicesResponse.status == ResponseStatus.OK
                        && currentAddress != null
                        && currentAddress.equals(loadServicesResponse.searchAddress)) {

                    // A non-empty list with no service for this customer type counts as empty.
                    if (isAnyServiceForCustomerExists(loadServicesResponse.services, customerType)) {
                        if (serviceSelectionFragment.getSelectedService() == null) {
                            logger.d("On load available services result: load driver routes");
                            loadDriverRoutes();
                        }
                        loadCurrentAddressTerminals();

                        // The first services result starts a booking, and the delays follow from
                        // the START_BOOKING success. Later results reuse requestId and calculate
                        // straight away.
                        if (requestId == null) {
                            logger.i("On load available services result: start booking");
                            JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                            // An amend job id is sent only when the intent carries a JOB_CONTEXT.
                            dataLoadingModel.startBooking(false, jobContext == null ? null : JobHelper.getAmendJobId(jobContext), customerType);

                        } else {
                            logger.i("On load available services result: calculate service delay");
                            calculateServiceDelay();
                        }

                        logger.i("On load available services result: show confirm address layout");
                        // Requested in both booking branches; it has no effect while the terminal
                        // picker is open.
                        showConfirmAddressLayout();

                    } else {
                        logger.i("On load available services result: services is empty");
                        setServiceAvailableButEmptyStateView();
                    }
                }
                break;

            case C.tasks.CALCULATE_CURRENT_SERVICE_DELAY:
            case C.tasks.CALCULATE_SERVICE_DELAY:
                CalculateAvailableServiceDelayResponse calculateAvailableServiceDelayResponse =
                        (CalculateAvailableServiceDelayResponse) result.value;

                // Maps the status to a delay state: OK gives LOADED, any other status gives
                // UNAVAILABLE. PICKUP_CIRCUIT_LOCKED is overridden below: PREBOOK when the service
                // does not offer service, otherwise UNAVAILABLE.
                DelayState delayState = calculateAvailableServiceDelayResponse.status == ResponseStatus.OK
                        ? DelayState.LOADED
                        : DelayState.UNAVAILABLE;

                if (calculateAvailableServiceDelayResponse.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                    delayState = BooleanUtils.isFalse(calculateAvailableServiceDelayResponse.service.offerService)
                            ? DelayState.PREBOOK
                            : DelayState.UNAVAILABLE;
                }

                // only the selected service updates the pin and the lock message
                if (taskId == C.tasks.CALCULATE_CURRENT_SERVICE_DELAY) {
                    setArrivalTime(calculateAvailableServiceDelayResponse.delay);

                    if (calculateAvailableServiceDelayResponse.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                        logger.i("On calculate service delay result: pickup circuit locked");
                        showPickupCircuitLockedMsg(calculateAvailableServiceDelayResponse.errorMessage);
                    } else if (BooleanUtils.isTrue(calculateAvailableServiceDelayResponse.service.asapOnly)) {
                        // For an asap-only service the lock message is recomputed from the
                        // selected carousel item.
                        updatePickupCircuitLockedMsg(serviceSelectionFragment.getSelectedServiceCarouselItem());
                    }
                }

                logger.i("On calculate service delay result: update delays");
                // Every delay result, for the selected service or any other, updates its carousel
                // entry.
                serviceSelectionFragment.setServiceDelay(calculateAvailableServiceDelayResponse.delay,
                        delayState, calculateAvailableServiceDelayResponse.service,
                        calculateAvailableServiceDelayResponse.offerService,
                        calculateAvailableServiceDelayResponse.errorMessage);
                break;

            case C.tasks.LOGIN:
                response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    // A successful login restarts the periodic driver refresh immediately.
                    scheduleLoadDriverRoutes(0);
                }
                break;

            case C.tasks.SEARCH_ADDRESS_BY_POSITION:
                Address foundAddress = (Address) result.value;
                onSearchAddressReceived(foundAddress);
                break;

            case C.tasks.LOAD_TERMINAL_LIST:
            case C.tasks.LOAD_BERTH_LIST:
                // One related address opens its details directly. Several open a list screen, for
                // airport terminals or berths depending on the task. None opens the parent's
                // details, and a non-OK status shows the error.
                LoadRelatedAddressesResponse response1 = (LoadRelatedAddressesResponse) result.value;
                if (response1.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(response1.addresses)) {
                        if (response1.addresses.size() == 1) {
                            logger.i("On load terminals/berth result: start address details screen");
                            startAddressDetailsActivity(response1.addresses.get(0));
                        } else {
                            showTerminalsDialog(response1.addresses, response1.parentAddress.getCaption(),
                                    taskId == C.tasks.LOAD_TERMINAL_LIST ? AddressSource.AIRPORT_TERMINAL : AddressSource.BERTH);
                        }
                    } else {
                        logger.i("On load terminals/berth result: start address details screen");
                        startAddressDetailsActivity(response1.parentAddress);
                    }
                } else {
                    showMessageFragment(response1.errorMessage);
                }
                break;

            case C.tasks.LOAD_DRIVERS_ROUTES:
                DriverMapResponse driverRoutesResponse = (DriverMapResponse) result.value;
                JobService selectedService = serviceSelectionFragment.getSelectedService();

                // Cars are drawn only if the response matches the service still selected; answers
                // for a service the user switched away from are dropped.
                if (driverRoutesResponse.status == ResponseStatus.OK
                        && selectedService != null
                        && selectedService.serverEntityId.equals(driverRoutesResponse.serviceId)) {

                    getMapFragment().addCarsOnMap(driverRoutesResponse.driverData, driverRoutesResponse.serviceId);
                }
                break;

            case C.tasks.START_BOOKING:
                BookingStartedResponse bookingStartedResponse = (BookingStartedResponse) result.value;
                if (bookingStartedResponse.status == ResponseStatus.OK) {
                    logger.i("On start booking result: calculate service delay");
                    // Stored even without an address, so the next services result calculates
                    // delays instead of starting another booking.
                    requestId = bookingStartedResponse.requestId;
                    // While the user is on the way to a new place there is no pickup to calculate
                    // for; that place's services result (35) calculates with this id.
                    if (currentAddress != null) {
                        calculateServiceDelay();
                    }
                }
                break;

            case C.tasks.LOAD_RECENT_ADDRESS_FROM_DB:
                // Recent addresses loaded from the database are drawn as map markers.
                updateResentAddressesOverlay(result);
                break;

            case C.tasks.LOAD_SELECT_TERMINAL_LIST:
                LoadRelatedAddressesResponse relatedAddressesResponse = (LoadRelatedAddressesResponse) result.value;
                // The picker opens only for a non-empty list; otherwise nothing is shown.
                if (relatedAddressesResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(relatedAddressesResponse.addresses)) {
                        showSelectTerminalPicker(relatedAddressesResponse.parentAddress, relatedAddressesResponse.terminalId,
                                relatedAddressesResponse.addresses);
                    }
                }
                break;

            case C.tasks.LOAD_SELECT_TRAIN_MEETING_POINT_LIST:
                TerminalMeetingPointsResponse terminalMeetingPointsResponse = (TerminalMeetingPointsResponse) result.value;
                if (terminalMeetingPointsResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(terminalMeetingPointsResponse.meetingPoints)) {
                        showSelectTerminalPicker(terminalMeetingPointsResponse.parentAddress, terminalMeetingPointsResponse.meetingPointId,
                                terminalMeetingPointsResponse.meetingPoints);
                    }
                }
                break;
        }
    }

    protected void updateResentAddressesOverlay(RestActionResult result) {
        final GetRecentAddressResponse response = (GetRecentAddressResponse) result.value;
        // Keeps only recent addresses that have both coordinates, and replaces the list on the
        // response object.
        response.addresses = Lists.newArrayList(Iterables.filter(response.addresses,
                recentAddress -> recentAddress.fromLatitude != null && recentAddress.fromLongitude != null));
        getMapFragment().addRecentAddressesOnMap(response.addresses, customerType);
    }

    /**
     * Expects currentAddress to be non-null; both callers set or check it first. Airports load by
     * the address itself, while a terminal or meeting point loads through its parentId and passes
     * its own id. Other sources load nothing.
     */
    private void loadCurrentAddressTerminals() {
        if (currentAddress.source == AddressSource.AIRPORT) {
            addressSearchModel.loadTerminals(currentAddress, C.tasks.LOAD_SELECT_TERMINAL_LIST);
        } else if (currentAddress.source == AddressSource.AIRPORT_TERMINAL) {
            addressSearchModel.loadTerminals(currentAddress.parentId, currentAddress.addressId,
                    C.tasks.LOAD_SELECT_TERMINAL_LIST);
        } else if (currentAddress.source == AddressSource.TRAIN) {
            addressSearchModel.loadTrainStationMeetingsPoints(currentAddress, customerType,
                    C.tasks.LOAD_SELECT_TRAIN_MEETING_POINT_LIST);
        } else if (currentAddress.source == AddressSource.TRAIN_MEETING_POINT) {
            addressSearchModel.loadTrainStationMeetingsPoints(currentAddress.parentId, currentAddress.addressId,
                    customerType, C.tasks.LOAD_SELECT_TRAIN_MEETING_POINT_LIST);
        }
    }

    public void onSearchAddressReceived(Address foundAddress) {
        // A restricted address clears the current address and shows the not-allowed state.
        if (foundAddress.source == AddressSource.RESTRICTED_INTERNAL_ADDRESS) {
            setRestrictedAddressState();
        } else {
            // Terminal markers from the last place are cleared unless the new address is itself a
            // transport address.
            if (!JobHelper.isTransportAddress(foundAddress)) {
                getMapFragment().clearTerminalsMapOverlay();
            }

            setCurrentAddress(foundAddress);

            // A pickup continues with the service check. Other address types go straight to
            // terminal loading.
            if (getAddressSearchType() == AddressSearchType.PICKUP) {
                logger.i("On search address by position result: load available services");
                dataLoadingModel.loadAvailableServices(foundAddress, null, null);
            } else {
                loadCurrentAddressTerminals();
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // After any failure the progress dialog closes and the connection state is checked. The
        // pin's arrival time is cleared for the current-service delay task, and on pickup screens
        // the service view is marked failed.
        dismissProgressDialog();
        onCheckWsConnectionProblem(result);
        if (taskId == C.tasks.CALCULATE_CURRENT_SERVICE_DELAY) {
            setArrivalTime(null);
        }

        if ((getAddressSearchType() == AddressSearchType.PICKUP) &&
                (result == null || !result.isSuccessful())) {
            serviceSelectionFragment.onUpdateServiceViewFailed();
        }
    }

    @Override
    public void onCheckWsConnectionProblem(RestActionResult result) {
        // Views are not touched while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (result == null || !result.isSuccessful()) {
            currentPositionPin.setFailedState(PositionPinView.FailedState.NO_INTERNET_CONNECTION);
            // A null result is treated as a network problem as well.
            mapAddressBarView.setNetworkProblemState(result == null || result.networkError != null);
        }
    }

    /**
     * Hides the picker and confirm panel, then clears currentAddress so late results for the old
     * place are dropped. Pickup screens also reset the delays and hide the lock message.
     */
    public void startSearchAddress() {
        hideSelectTerminalPicker();
        hideConfirmAddressLayout();
        currentAddress = null;
        mapAddressBarView.setViewState(MapAddressBarView.ViewState.START_SEARCH_ADDRESS);
        currentPositionPin.startAddressSearch();
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            serviceSelectionFragment.resetServicesDelay();
            hidePickupCircuitLockedMsg();
        }
    }

    protected void stopSearchAddress() {
        mapAddressBarView.setViewState(MapAddressBarView.ViewState.STOP_SEARCH_ADDRESS);
    }

    /**
     * Leaves no current address, so the confirm action does nothing until a new search succeeds.
     */
    public void setRestrictedAddressState() {
        currentAddress = null;
        stopSearchAddress();
        mapAddressBarView.setNotAllowedState();
        currentPositionPin.stopProgress();

        currentPositionPin.setFailedState(PositionPinView.FailedState.ADDRESS_NOT_FOUND);
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            serviceSelectionFragment.onUpdateServiceViewFailed();
        }
    }

    /**
     * Shows JOB_DATE_PREBOOK when a job date is set, the selected service does not offer service
     * and pickup-later is off. Otherwise it shows the delay; a null delay comes from onTaskFailed.
     */
    public void setArrivalTime(Integer delay) {

        JobService selectedService = serviceSelectionFragment.getSelectedService();

        if (jobDate != null && selectedService != null
                && !BooleanUtils.isTrue(selectedService.offerService)
                && !getResources().getBoolean(R.bool.pickupLaterButtonAvailable)) {

            currentPositionPin.stopProgress();

            currentPositionPin.setFailedState(PositionPinView.FailedState.JOB_DATE_PREBOOK);
        } else {
            currentPositionPin.stopProgress(delay);
        }
    }

    public void setCurrentAddress(final Address address) {
        logger.v("setCurrentAddress gotoLocation");

        // Coordinates are filled from the camera centre only when both are null; if only one is
        // null, the address is kept as is.
        if (address.fromLatitude == null && address.fromLongitude == null) {
            address.fromLatitude = getMapFragment().getMap().getCameraPosition().target.latitude;
            address.fromLongitude = getMapFragment().getMap().getCameraPosition().target.longitude;
        }

        currentAddress = address;

        stopSearchAddress();
        mapAddressBarView.setViewState(MapAddressBarView.ViewState.STOP_SEARCH_ADDRESS);
        mapAddressBarView.setCurrentAddress(address, getAddressSearchType());
    }

    /**
     * Each missing piece is logged and ends the adjustment.
     */
    private void onTerminalPickerVisible() {
        if (getMapFragment() == null) {
            logger.d("onTerminalsPickerVisible: map fragment is null");
        } else if (getMapFragment().getCurrentTerminalMarker() == null) {
            logger.d("onTerminalsPickerVisible: current terminal marker is null");
        } else if (getMapFragment().getCurrentTerminalMarker().getInfoView() == null) {
            logger.d("onTerminalsPickerVisible: current terminal info view is null");
        } else {
            TerminalAddressInfoView tempView = getMapFragment().getCurrentTerminalMarker().getInfoView();

            // Compares the picker top with the info view bottom. Example: info view bottom at 900
            // px and picker top at 820 px give an offset of 80.
            int bottomBounds = AppUtils.getRect(selectTerminalOnMapLayout).top;

            // how far the terminal info view overlaps the picker
            int offset = AppUtils.getRect(tempView).bottom - bottomBounds;

            // Google Maps centres the camera in the padded area, so adding bottom padding P moves
            // the centre up by P/2. Adding twice the offset, plus 16 dp, raises the centre past
            // the overlap. With an offset of 80 that is 160 px plus 16 dp.
            if (offset > 0) {
                getMapFragment().getMap().setPadding(0, currentMapPadding, 0,
                        currentMapPadding + offset * 2 + AppUtils.dpToPx(16));

                // Marker positions are recomputed after the padding change, and the picker's
                // current address is selected again on the map.
                getMapFragment().updateMarkersProjection();

                getMapFragment().selectTerminal(selectTerminalOnMapLayout.getCurrentSelectedAddress());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentPositionPin.getLayoutParams();
                // Raises the pin by the same overlap plus 4 dp, so it stays over the shifted
                // centre.
                animatePinBottomMargin(layoutParams.bottomMargin + offset + AppUtils.dpToPx(4));
            }
        }
    }

    private void animatePinBottomMargin(final int resultMargin) {
        final RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) currentPositionPin.getLayoutParams();

        // Animates from the current margin to the target over 200 ms, at linear speed; the layout
        // params are re-set on each frame so the change is applied.
        ValueAnimator va = ValueAnimator.ofInt(layoutParams.bottomMargin, resultMargin);
        va.setDuration(200);
        va.addUpdateListener(animation -> {
            layoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
            currentPositionPin.setLayoutParams(layoutParams);
        });

        va.setInterpolator(new LinearInterpolator());
        va.start();
    }


    public void hideConfirmAddressLayout() {
        if (paddingMapAnimator != null) {
            paddingMapAnimator.cancel();
        }

        // The first call derives a start padding from the screen height, the my-location row's y
        // and the status bar height.
        if (currentMapPadding == 0) {
            currentMapPadding = AppUtils.getScreenHeight()
                    - ((int) myLocationButtonLayout.getY()) - AppUtils.getStatusBarHeight();
        }

        // Ends at that height minus the confirm panel height. Example: screen 1920, row y 1500 and
        // status bar 60 give 360, and a 200 px panel gives 160.
        startMapPaddingAnimation(0, currentMapPadding,
                AppUtils.getScreenHeight()
                        - ((int) myLocationButtonLayout.getY()) - AppUtils.getStatusBarHeight()
                        - confirmAddressLayout.getHeight());

        // ViewPropertyAnimator starts on the next frame even without start(). The panel slides out
        // after 300 ms, while the bottom layout moves down at once.
        confirmAddressLayout.animate().translationY(AppUtils.getScreenHeight())
                .setInterpolator(new AccelerateInterpolator()).setStartDelay(300);
        bottomLayout.animate().translationY(confirmAddressLayout.getHeight())
                .setInterpolator(new AccelerateInterpolator()).setStartDelay(0).start();
    }

    public void showConfirmAddressLayout() {
        // The confirm panel stays hidden while the terminal picker is open.
        if (selectTerminalOnMapLayout != null) {
            return;
        }

        if (paddingMapAnimator != null) {
            paddingMapAnimator.cancel();
        }

        if (currentMapPadding == 0) {
            currentMapPadding = AppUtils.getScreenHeight()
                    - ((int) myLocationButtonLayout.getY()) - AppUtils.getStatusBarHeight()
                    - confirmAddressLayout.getHeight();
        }

        // After 300 ms the padding grows to the full height. With the numbers above, it goes from
        // the current value to 360.
        startMapPaddingAnimation(300, currentMapPadding,
                AppUtils.getScreenHeight()
                        - ((int) myLocationButtonLayout.getY()) - AppUtils.getStatusBarHeight());

        // The panel slides in at once, and the bottom layout follows after 300 ms.
        confirmAddressLayout.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setStartDelay(0);
        bottomLayout.animate().translationY(0)
                .setStartDelay(300).setInterpolator(new AccelerateInterpolator()).start();
    }

    /**
     * Replaces any running padding animation, so only one writes the padding at a time.
     */
    private void startMapPaddingAnimation(long startDelay, int... values) {
        if (paddingMapAnimator != null) {
            paddingMapAnimator.cancel();
        }

        paddingMapAnimator = ValueAnimator.ofInt(values);
        paddingMapAnimator.setInterpolator(new AccelerateInterpolator());
        paddingMapAnimator.setStartDelay(startDelay);
        paddingMapAnimator.addUpdateListener(animation -> {
            currentMapPadding = (int) animation.getAnimatedValue();
            // Top and bottom padding are kept equal on every frame, so the camera centre keeps its
            // vertical place on screen. The value is stored so the next animation starts from it.
            getMapFragment().getMap().setPadding(0, currentMapPadding, 0, currentMapPadding);
        });

        paddingMapAnimator.start();
    }

    public void startCalculateArrivalDelay() {
        currentPositionPin.startProgress();
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            hidePickupCircuitLockedMsg();
        }
    }

    protected void setServiceUnavailableStateView() {
        stopSearchAddress();
        // The pin and the address bar show SERVICE_UNAVAILABLE, and on pickup screens the carousel
        // is marked failed.
        currentPositionPin.setFailedState(PositionPinView.FailedState.SERVICE_UNAVAILABLE);
        mapAddressBarView.setViewState(MapAddressBarView.ViewState.SERVICE_UNAVAILABLE);
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            serviceSelectionFragment.onUpdateServiceViewFailed();
        }
    }

    protected void setServiceAvailableButEmptyStateView() {
        stopSearchAddress();
        currentPositionPin.setFailedState(PositionPinView.FailedState.SERVICE_UNAVAILABLE);
        mapAddressBarView.setViewState(MapAddressBarView.ViewState.SERVICE_UNAVAILABLE);
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            serviceSelectionFragment.onUpdateServiceViewFailed();
        }
    }

    protected void addManualAddress(Address manualAddress) {
        logger.i("Add manual address");
        Bundle data = new Bundle();
        // The address is wrapped in a bundle under "data". The ADD_MANUAL_ADDRESS result is
        // unwrapped the same way, with the caption taken from "TEXT".
        data.putSerializable("ADDRESS", manualAddress);

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_MANUAL_ADDRESS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("data", data);

        startActivityForResult(intent, C.requests.ADD_MANUAL_ADDRESS);
    }

    private void showTerminalsDialog(List<Address> terminals, String parentAddressName, AddressSource addressSource) {
        logger.i("Show terminals dialog");

        Intent intent = new Intent(this, baseActionActivityClass);
        // Airport terminals get the terminal list screen; any other source gets the cruise
        // meeting-point screen. The chosen address returns under CREATE_NEW_STOP.
        intent.putExtra("FRAGMENT_CONTENT_TAG",
                addressSource == AddressSource.AIRPORT_TERMINAL
                        ? "TERMINALS_FRAGMENT"
                        : "CRUISE_TERMINAL_MEETING_POINTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", getAddressSearchType());
        intent.putExtra("TERMINALS", new ArrayList<>(terminals));
        intent.putExtra("PARENT_ADDRESS_NAME", parentAddressName);

        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onCreateNewStop(CustomerType customerType, Address currentAddress) {
        // A ship terminal loads its berths first; every other source opens the address details
        // directly.
        if (currentAddress.source == AddressSource.SHIP_TERMINAL) {
            getMapFragment().getAddressSearchModel().loadBerths(currentAddress);

        } else {
            startAddressDetailsActivity(currentAddress);
        }
    }

    protected abstract void startAddressDetailsActivity(Address currentAddress);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        switch (requestCode) {
            case C.requests.ADD_MANUAL_ADDRESS:
                // The address from the manual screen gets the caption entered there before it
                // becomes a stop.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Address address = (Address) data.getBundleExtra("data")
                            .getSerializable("ADDRESS");
                    if (address != null) {
                        address.caption = data.getStringExtra("TEXT");
                        onCreateNewStop(customerType, address);
                    }
                }
                break;
            case C.requests.CREATE_NEW_STOP:
                if (data != null) {
                    // RESULT_OK keeps the screen's customer type, and CUSTOMER_TYPE_CHANGED takes
                    // the type from the result. Any other code goes to the superclass, and a null
                    // intent is ignored.
                    CustomerType customerType = null;
                    if (resultCode == Activity.RESULT_OK) {
                        customerType = this.customerType;
                    } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                        customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
                    }
                    else{
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                    onCreateNewStop(customerType, (Address) data.getSerializableExtra("ADDRESS"));
                }
                break;

            case C.requests.SELECT_SERVICE:
                // the service info carousel returns the selected position as its result code
                if (currentAddress != null && resultCode != Activity.RESULT_OK) {
                    // Activity.RESULT_OK is -1, so it is excluded; any other result code is used
                    // as a carousel position.
                    int position = resultCode;
                    serviceSelectionFragment.setSelection(position);
                }
                break;

            case C.requests.ASK_LOCATION_PERMISSION:
                logger.i("asking location permission: active now dialog positive click");
                // Stored before asking, so a later click with no rationale shown leads to the app
                // settings.
                prefs.edit().putBoolean("PERMISSION_REQUESTED_LOCATION", true).apply();
                ArrayList<String> deniedLocationPermissions = PermissionsUtils.getDeniedLocationPermissions(BaseSearchAddressOnMapActivity.this);
                // Only the permissions that are still denied are requested.
                ActivityCompat.requestPermissions(this,
                        deniedLocationPermissions.toArray(new String[deniedLocationPermissions.size()]),
                        57);
                break;

            case C.requests.ASK_APP_SETTINGS_TRANSFER:
                if (resultCode == Activity.RESULT_OK) {
                    logger.i("transferring user to application settings");
                    AppUtils.openAndroidAppSettingsScreen(BaseSearchAddressOnMapActivity.this);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Releases all three models; onDestroy calls this only when finishing.
     */
    protected void releaseAllActiveModels() {
        dataLoadingModel.release();
        calculateModel.release();
        addressSearchModel.release();
    }

    protected void hidePickupCircuitLockedMsg() {
        // Only a visible message is hidden. View.animate() returns the same animator, so the fade
        // and the 100 px slide-down run together over 350 ms.
        if (pickupCircuitLockLayout.getAlpha() != 0) {
            pickupCircuitLockLayout.animate().alpha(0).setDuration(350);
            pickupCircuitLockLayout.animate().translationY(100).setDuration(350).start();
        }
    }

    protected void calculateServiceDelay() {
        // Loads the services for the customer type and refreshes the carousel with their items
        // before picking a service.
        List<JobService> services = actionExecutor.execute(new GetAvailableServiceListAction(customerType));

        updateServiceView(new ArrayList<>(actionExecutor.execute(new GetServiceItemsAction(services))));

        JobService selectedService = serviceSelectionFragment.getSelectedService();

        if (ArrayUtils.isNotEmpty(services)) {
            // Keeps the carousel selection if it is still offered; otherwise the first service is
            // used. Example: services A, B and C with D selected makes A current, and B and C get
            // plain delay tasks.
            if (selectedService == null || !services.contains(selectedService)) {
                selectedService = services.get(0);
            }

            updateJobDateView(selectedService);

            // The selected service is calculated under CALCULATE_CURRENT_SERVICE_DELAY, which
            // updates the pin; the others use CALCULATE_SERVICE_DELAY. An empty list only
            // refreshes the carousel.
            calculateModel.calculateAvailableServiceDelay(currentAddress, selectedService,
                    customerType, BookingOperationType.CREATE, null, requestId, C.tasks.CALCULATE_CURRENT_SERVICE_DELAY);

            for (JobService service : services) {
                if (!service.equals(selectedService)) {
                    calculateModel.calculateAvailableServiceDelay(currentAddress, service,
                            customerType, BookingOperationType.CREATE, null, requestId, C.tasks.CALCULATE_SERVICE_DELAY);
                }
            }
        }
    }

    /**
     * Hook, empty here, called whenever the chosen service changes.
     */
    protected void updateJobDateView(JobService service) {

    }

    /**
     * Null entries are skipped; true as soon as one service matches the customer type.
     */
    protected boolean isAnyServiceForCustomerExists(List<JobService> serviceList, CustomerType customerType) {
        return Iterables.tryFind(serviceList, service
                -> service != null && service.customerType == customerType).isPresent();
    }

    protected void updateServiceView(ArrayList<ServiceItem> services) {
        // Only pickup screens have a service carousel to fill.
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            boolean displayServiceInfo = getSupportFragmentManager()
                    .findFragmentById(R.id.service_info_carousel_fragment) != null;

            // When amending a job with nothing selected yet, the job's service is preselected. An
            // index of -1 (not found) leaves the carousel's default.
            if ((serviceSelectionFragment.getSelectedService() == null)
                    && getIntent().hasExtra("JOB_CONTEXT")) {
                serviceSelectionFragment.updateServiceView(services, displayServiceInfo);
                int selectedItemPos = ArrayUtils.indexInArray(services,
                        ((JobContext) getIntent().getSerializableExtra("JOB_CONTEXT")).service,
                        (item, checked) -> item.service.equals(checked));
                if (selectedItemPos != -1) {
                    serviceSelectionFragment.setSelection(selectedItemPos);
                }

            } else {
                serviceSelectionFragment.updateServiceView(services, displayServiceInfo);
            }
        }
    }

    @Override
    public void onServiceChanged(ServiceCarouselItem selectedServiceCarouselItem) {
        // The pin changes only once a delay has arrived. It uses the same prebook rule as
        // setArrivalTime, inverted.
        if (DelayState.isDelayReceivedState(selectedServiceCarouselItem.delayState)) {
            if (jobDate == null
                    || BooleanUtils.isTrue(selectedServiceCarouselItem.serviceItem.service.offerService)
                    || getResources().getBoolean(R.bool.pickupLaterButtonAvailable)) {

                currentPositionPin.setDelayValue(selectedServiceCarouselItem.delay);
            } else {
                currentPositionPin.setFailedState(PositionPinView.FailedState.JOB_DATE_PREBOOK);
            }
        }

        // The lock message, the job date view and a debounced driver reload follow every selection
        // change.
        updatePickupCircuitLockedMsg(selectedServiceCarouselItem);

        updateJobDateView(selectedServiceCarouselItem.serviceItem.service);
        loadDriverRoutes();
    }

    protected void updatePickupCircuitLockedMsg(ServiceCarouselItem selectedServiceCarouselItem) {
        // No selection hides the message. PREBOOK shows the asap-only-and-locked text for an
        // asap-only service, otherwise the item's error. In any other state the asap-only notice
        // shows only when a job date is set; otherwise the message is hidden.
        if (serviceSelectionFragment.getSelectedService() != null) {
            if (selectedServiceCarouselItem.delayState == DelayState.PREBOOK) {
                if (serviceSelectionFragment.getSelectedService().asapOnly != null
                        && serviceSelectionFragment.getSelectedService().asapOnly) {
                    showPickupCircuitLockedMsg(getString(R.string.serviceSelection_confirmAsapOnlyAndLocked));
                } else {
                    showPickupCircuitLockedMsg(selectedServiceCarouselItem.errorMsg);
                }
            } else {
                if (serviceSelectionFragment.getSelectedService().asapOnly != null
                        && serviceSelectionFragment.getSelectedService().asapOnly
                        && jobDate != null) {
                    showPickupCircuitLockedMsg(getString(R.string.serviceSelection_confirmAsapOnly));
                } else {
                    hidePickupCircuitLockedMsg();
                }
            }
        } else {
            hidePickupCircuitLockedMsg();
        }
    }

    protected void showPickupCircuitLockedMsg(String errorMessage) {
        // Animates only if not already fully visible: it slides up 100 px and fades in over 350
        // ms.
        if (pickupCircuitLockLayout.getAlpha() != 1) {
            pickupCircuitLockLayout.setTranslationY(100);
            pickupCircuitLockLayout.animate().alpha(1).setDuration(350);
            pickupCircuitLockLayout.animate().translationY(0).setDuration(350).start();
        }

        // An empty message keeps the text already shown.
        if (StringUtils.isNotEmpty(errorMessage)) {
            pickupCircuitLockTextView.setText(errorMessage);
        }
    }

    @Override
    public void onServiceClicked(ArrayList<ServiceCarouselItem> items, int selectedPos) {
        logger.i("onServiceClicked: show service info carousel screen");
        // The carousel items and position go to the info carousel screen as extras.
        Bundle extras = new Bundle(2);
        extras.putSerializable("SERVICE_CAROUSEL_ITEMS", items);
        extras.putSerializable("SERVICE_CAROUSEL_POSITION", selectedPos);
        openActionActivity(
                "SERVICE_INFO_CAROUSEL_FRAGMENT",
                23,
                extras);
    }

    /**
     * Assumes the pin view is a CurrentPositionPin; the pin lifts while the map is dragged.
     */
    public void onStartDragMap(@SuppressWarnings("UnusedParameters") int reason) {
        ((CurrentPositionPin) currentPositionPin).startPinUpAnimation();
    }

    public void onMapReady(final GoogleMap googleMap) {
    }

    /**
     * The pin drops back, and drivers for the new area load after the debounce.
     */
    public void onStopDragMap() {
        ((CurrentPositionPin) currentPositionPin).startPinDownAnimation();

        loadDriverRoutes();
    }

    public void loadDriverRoutes() {
        if ((getAddressSearchType() == AddressSearchType.PICKUP) && displayCarsOnMapEnabled()) {
            // Clears any pending load first, so a burst of calls makes one request. Example: calls
            // at 0 and 600 ms give one load at 1600 ms.
            loadDriverRoutesHandler.removeMessages(LOAD_DRIVER_ROUTES_MESSAGE);

            loadDriverRoutesHandler.sendMessageDelayed(
                    loadDriverRoutesHandler.obtainMessage(LOAD_DRIVER_ROUTES_MESSAGE),
                    LOAD_DRIVER_ROUTES_DELAY);
        }
    }

    protected void openActionActivity(final String fragmentTag, final int requestCode, final Bundle extras) {
        // Launches the action activity only after a blurred screenshot of this screen is stored in
        // storageBean. If the screenshot callback never fires, no activity opens.
        new ScreenshotBuilder()
                .setRoot(this)
                .considerStatusBarHeight(false)
                .setOverlayColorResource(R.color.action_activity_overlay_bg)
                .setBluringImageScale(0.35f)
                .setBlurRadius(5.5f)
                .setOnReadyCallback(new ScreenshotBuilder.ScreenshotReadyCallback() {
                    @Override
                    public void onScreenshotReady(Bitmap screenshot) {
                        storageBean.store("BLURRED_MAIN_SCREEN_IMAGE", screenshot);

                        Intent intent = new Intent(getBaseContext(), baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
                        intent.putExtra("CUSTOMER_TYPE", customerType);

                        if (extras != null) {
                            intent.putExtras(extras);
                        }

                        startActivityForResult(intent, requestCode);
                    }
                })
                .take();
    }

    private boolean displayCarsOnMapEnabled() {
        // Both flags must be true, and both default to false when unset.
        return prefs.getBoolean("CURRENT_APP_LAUNCH_SYSTEM_SETTINGS_LOADED", false)
                && prefs.getBoolean("DISPLAY_CARS_ON_MAP", false);
    }

    private void scheduleLoadDriverRoutes(long delay) {
        if ((getAddressSearchType() == AddressSearchType.PICKUP) && displayCarsOnMapEnabled()) {
            // Removes earlier runnables and messages, so only one refresh loop runs.
            loadDriverRoutesHandler.removeCallbacksAndMessages(null);

            // A posted Runnable runs through the message callback, not handleMessage. Each run
            // requests a debounced load and reposts itself after CARS_ON_MAP_REFRESH_PERIOD
            // seconds (default 20, so 20000 ms). The loop ends in onPause or onDestroy.
            loadDriverRoutesHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadDriverRoutes();
                                                        loadDriverRoutesHandler.postDelayed(this,
                                                                prefs.getInt("CARS_ON_MAP_REFRESH_PERIOD", 20) * 1000);
                                                    }
                                                }, delay
            );
        }
    }
}
