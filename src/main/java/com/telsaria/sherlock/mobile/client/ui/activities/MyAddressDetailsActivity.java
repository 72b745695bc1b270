/*
 * Runs a screen for choosing or editing a saved address: the user moves a map, searches by name or
 * jumps to the device location, then confirms or edits the name and note. The activity owns one
 * ScreenState and pushes every change to its child fragments, so they always show the same mode.
 * Camera moves are debounced by a Timer and resolved first against recent addresses, otherwise
 * through a service-availability check and then a reverse lookup on the address search model.
 * Results come back by task id through the task callbacks and end in updateSearchedAddress, which
 * fills the searched address and the address bar.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.book.GetRecentAddressAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.EditFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressConfirmFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.views.PositionPinView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as an observer of its own AddressSearchModel; the task callbacks below tell the
 * model's requests apart by task id.
 */
public class MyAddressDetailsActivity extends BaseFragmentActivity implements ActiveModel.Observer,
        SubmitButtonsFragment.OnClickListener {

    protected Logger logger;

    /**
     * Used only for the recent-address lookup, whose result is read directly on the UI thread.
     */
    protected ActionExecutor actionExecutor;

    /**
     * Created in onCreate and released when the activity finishes, and also whenever a pending
     * debounce timer is cancelled.
     */
    private AddressSearchModel addressSearchModel;

    /**
     * Holds the pending debounce for camera moves; it is null when no lookup is waiting.
     */
    private Timer timer;

    private CustomerType customerType;
    /**
     * The saved address being edited, taken from the intent; null means a new address is being
     * created, and several branches below test this.
     */
    private FavouriteAddress favouriteAddress;
    /**
     * The location picked on the map or from a recent address but not yet saved; it is cleared
     * after a save succeeds or when backing out of a map search.
     */
    private FavouriteAddress searchedAddress;

    private ScreenState screenState;

    /**
     * Read when onConfirmButtonClick and onDeleteAddressClick build their intents, so it must be
     * set before those clicks.
     */
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    private SubmitButtonsFragment submitButtonsFragment;
    protected MyAddressDetailsFragment detailsFragment;
    private MyAddressMapContainerFragment mapContainerFragment;
    private MyAddressDetailsToolbarFragment toolbarFragment;
    private MyAddressConfirmFragment confirmFragment;
    private MyAddressSearchByNameFragment searchByNameFragment;

    /**
     * Not assigned in this class; it must be set before initViews adds the keyboard listener to
     * it.
     */
    protected RelativeLayout rootContainer;

    /**
     * Opening with an existing address starts in START_STATE, and opening without one starts in
     * SEARCH_ON_MAP. This class itself moves between START_STATE, EDIT_STATE, SEARCH_ON_MAP,
     * LOOKING_UP_FOR_ADDRESS, FAILED_REQUEST_STATE and SEARCH_BY_NAME_TO_SEARCH_ON_MAP.
     */
    public enum ScreenState {
        START_STATE, EDIT_STATE, START_STATE_TO_SEARCH_ON_MAP, SEARCH_ON_MAP,
        FAILED_REQUEST_STATE, LOOKING_UP_FOR_ADDRESS, SEARCH_BY_NAME, SEARCH_BY_NAME_TO_SEARCH_ON_MAP
    }

    public CustomerType getCustomerType() {
        return customerType;
    }

    public FavouriteAddress getFavouriteAddress() {
        return favouriteAddress;
    }

    public FavouriteAddress getSearchedAddress() {
        return searchedAddress;
    }

    /**
     * The screen state, customer type and model are set before super.onCreate. customerType stays
     * null when the CUSTOMER_TYPE extra is missing, and that null is then passed on to every model
     * call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.d("onCreate");

        if (getIntent().getExtras() != null && getIntent().hasExtra("FAVOURITE_ADDRESS")) {
            favouriteAddress = (FavouriteAddress) getIntent().getSerializableExtra("FAVOURITE_ADDRESS");
            screenState = ScreenState.START_STATE;
        } else {
            screenState = ScreenState.SEARCH_ON_MAP;
        }

        if (getIntent().getExtras() != null && getIntent().hasExtra("CUSTOMER_TYPE")) {
            customerType = (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");
        }
        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * The observer is removed on every destroy, including a configuration change, but the model is
     * released only when the activity is really finishing.
     */
    @Override
    protected void onDestroy() {
        logger.d("onDestroy()");
        addressSearchModel.unregisterObserver(this);
        if (isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    /**
     * The content view is set before super.initViews runs. The submit buttons fragment is only
     * looked up, never created, so the layout itself must contain it.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity__my_address_details);

        super.initViews();

        logger.d("initViews");
        UiHelper.setSystemBarTheme(this, false);

        submitButtonsFragment = (SubmitButtonsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.submit_buttons_fragment);

        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(gll);
    }

    /**
     * Every fragment field is filled here. setScreenState and onBackEventHandled use them all, so
     * neither may run before this.
     */
    @Override
    protected void initFragments() {
        super.initFragments();
        initAddressDetailsFragment();
        initMapContainerFragment();
        initToolbarFragment();
        initMyAddressConfirmFragment();
        initMyAddressSearchByNameFragment();
    }

    /**
     * Find-or-create: after recreation the fragment manager already holds the restored fragment,
     * so reusing it avoids adding a second copy. The commit is asynchronous, so a new fragment's
     * view does not exist yet when this returns. The four methods below follow the same pattern.
     */
    protected void initAddressDetailsFragment() {
        detailsFragment = (MyAddressDetailsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.address_details_fragment);

        if (detailsFragment == null) {
            detailsFragment = MyAddressDetailsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.address_details_fragment,
                    detailsFragment).commit();
        }
    }

    protected void initMapContainerFragment() {
        mapContainerFragment = (MyAddressMapContainerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_container_fragment);

        if (mapContainerFragment == null) {
            mapContainerFragment = MyAddressMapContainerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.map_container_fragment,
                    mapContainerFragment).commit();
        }
    }

    protected void initToolbarFragment() {
        toolbarFragment = (MyAddressDetailsToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.toolbar_fragment);

        if (toolbarFragment == null) {
            toolbarFragment = MyAddressDetailsToolbarFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.toolbar_fragment,
                    toolbarFragment).commit();
        }
    }

    protected void initMyAddressConfirmFragment() {
        confirmFragment = (MyAddressConfirmFragment) getSupportFragmentManager()
                .findFragmentById(R.id.confirm_fragment);

        if (confirmFragment == null) {
            confirmFragment = MyAddressConfirmFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.confirm_fragment,
                    confirmFragment).commit();
        }
    }

    protected void initMyAddressSearchByNameFragment() {
        searchByNameFragment = (MyAddressSearchByNameFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_by_name_fragment);

        if (searchByNameFragment == null) {
            searchByNameFragment = MyAddressSearchByNameFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.search_by_name_fragment,
                    searchByNameFragment).commit();
        }
    }

    /**
     * There are three outcomes. With no saved address and a picked location, a separate activity
     * is opened to create the favourite. With nothing picked, this acts like back. With both a
     * saved address and a picked location, the model replaces the saved one, using the name and
     * note as they stand in the details fragment at click time.
     */
    public void onConfirmButtonClick() {
        logger.d("onConfirmButtonClick()");
        if (getFavouriteAddress() == null && getSearchedAddress() != null) {
            Intent intent = new Intent(MyAddressDetailsActivity.this, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "CREATE_FAVOURITE_ADDRESS_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("ADDRESS", getSearchedAddress());
            // onActivityResult finishes this screen when that activity returns RESULT_OK.
            startActivityForResult(intent, C.requests.CREATE_FAVOURITE_ADDRESS);
        } else {
            if (getSearchedAddress() == null) {
                onBackEventHandled();
            } else {
                addressSearchModel.replaceFavouriteAddress(getFavouriteAddress(), getSearchedAddress(),
                        detailsFragment.getNameText(), detailsFragment.getNoteText(), customerType);
            }
        }
    }

    /**
     * Passes the saved address, not the searched one, and waits for RESULT_OK in onActivityResult
     * in the same way as create.
     */
    public void onDeleteAddressClick() {
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG",
                "REMOVE_FAVOURITE_ADDRESS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", favouriteAddress);
        startActivityForResult(intent, C.requests.REMOVE_FAVOURITE_ADDRESS);
    }

    /**
     * Only user gestures lift the pin; camera moves started by code, such as gotoLocation, leave
     * it down.
     */
    public void onStartDragMap(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mapContainerFragment.startPinUpAnimation();
        }
    }

    /**
     * Runs for every stop, whatever the reason, so the pin-down animation can run without a
     * matching pin-up.
     */
    public void onStopDragMap() {
        mapContainerFragment.startPinDownAnimation();
    }

    /**
     * The toolbar is the only fragment told the previous state as well. EDIT_STATE puts the submit
     * buttons into keyboard-shown mode, and every other state puts them into keyboard-hidden mode.
     */
    public void setScreenState(ScreenState screenState) {
        logger.d("ScreenState change: " + screenState.name());

        ScreenState prevScreenState = this.screenState;
        this.screenState = screenState;

        detailsFragment.setScreenState(screenState);
        mapContainerFragment.setScreenState(screenState);
        toolbarFragment.setScreenState(prevScreenState, screenState);
        confirmFragment.setScreenState(screenState);
        searchByNameFragment.setScreenState(screenState);

        if (screenState == ScreenState.EDIT_STATE) {
            submitButtonsFragment.onKeyboardShowEventHandled();
        } else {
            submitButtonsFragment.onKeyboardHideEventHandled();
        }
    }

    public void onAddressCaptionClick() {
        mapContainerFragment.expandMap();
    }

    public int getDetailsLayoutHeight() {
        return detailsFragment.getLayoutHeight();
    }

    public int getConfirmContainerHeight() {
        return confirmFragment.getConfirmContainerHeight();
    }

    /**
     * True once initMapContainerFragment has run, even if the fragment's view is not created yet.
     */
    public boolean isMapFragmentCreated() {
        return mapContainerFragment != null;
    }

    /**
     * Wraps the coordinates in an otherwise empty Address. The answer arrives in onTaskSucceeded
     * under CHECK_AVAILABLE_SERVICES.
     */
    public void checkAvailableServices(double latitude, double longitude, CustomerType customerType) {
        Address address = new Address();
        address.latitude = latitude;
        address.longitude = longitude;
        addressSearchModel.checkAvailableServices(address, customerType);
    }

    public void releaseModel() {
        addressSearchModel.release();
    }

    public ScreenState getScreenState() {
        return this.screenState;
    }

    /**
     * The from coordinates are written back into fromAddress before the copy is made. Without
     * setMapCenterFrom they equal the address's own coordinates. With it, any stored from
     * coordinates are kept; when both are null, the current camera target is used instead.
     * Example: an address at (52.10, 21.00) with no stored from coordinates and the camera at
     * (52.20, 21.05) gets from = (52.20, 21.05).
     */
    public void updateSearchedAddress(Address fromAddress, boolean setMapCenterFrom) {
        Double fromLat = fromAddress.latitude;
        Double fromLng = fromAddress.longitude;
        if (setMapCenterFrom) {
            if (fromAddress.fromLatitude == null && fromAddress.fromLongitude == null) {
                fromLat = mapContainerFragment.getCameraPositionTarget().latitude;
                fromLng = mapContainerFragment.getCameraPositionTarget().longitude;
            } else {
                fromLat = fromAddress.fromLatitude;
                fromLng = fromAddress.fromLongitude;
            }
        }
        fromAddress.fromLatitude = fromLat;
        fromAddress.fromLongitude = fromLng;
        searchedAddress = FavouriteAddress.createFavouriteAddress(fromAddress);
        // When creating a new favourite from a recent address, its name and note are dropped, so
        // the new entry does not carry them over.
        if (getFavouriteAddress() == null && fromAddress instanceof RecentAddress) {
            searchedAddress.favouriteName = null;
            searchedAddress.note = null;
        }
        searchedAddress.global = false;
        searchedAddress.customerType = customerType;

        toolbarFragment.setAddressBarText(searchedAddress.getCaption());
    }

    /**
     * The map move and the service check run separately. The check uses the last known location,
     * not the camera, and nothing happens here if that location cannot be read.
     */
    public void gotoMyLocation() {
        mapContainerFragment.gotoMyLocation();

        LocationUtils locationUtils = new LocationUtils();
        locationUtils.getLastLocation(new LocationUtils.Callback<Location>() {
            @Override
            public void onSuccess(Location location) {
                checkAvailableServices(location.getLatitude(), location.getLongitude(),
                        getCustomerType());
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same zoom as goToSearchedAddressLocation; the two differ only in the last argument.
     */
    public void gotoLocation(LatLng latLng) {
        mapContainerFragment.gotoLocation(latLng,
                14.0F, true);
    }

    /**
     * searchedAddress must be non-null here.
     */
    public void goToSearchedAddressLocation() {
        mapContainerFragment.gotoLocation(
                new LatLng(getSearchedAddress().latitude, getSearchedAddress().longitude),
                14.0F, false);
    }

    /**
     * Camera moves are ignored in every state except SEARCH_ON_MAP and LOOKING_UP_FOR_ADDRESS.
     * Each new move cancels the previous timer. Example: the camera stops at 0 s and moves again
     * at 0.6 s, so the first lookup is dropped and the next one fires at 1.6 s.
     */
    public void onCameraPositionChanged(CameraPosition position) {
        switch (screenState) {
            case SEARCH_ON_MAP:
            case LOOKING_UP_FOR_ADDRESS:
                resetTimer();
                timer = new Timer();
                // Captures the position from this call, so the lookup uses where the camera was
                // when this timer was scheduled.
                final CameraPosition cameraPosition = position;
                // Search the address only after the camera has stayed still for a second
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the work is posted
                        // to the UI thread. The state is checked again there because it may have
                        // changed during the wait.
                        runOnUiThread(() -> {
                            logger.d("onCameraPositionChange - search address started");
                            switch (getScreenState()) {
                                case SEARCH_ON_MAP:
                                case LOOKING_UP_FOR_ADDRESS:
                                    // Runs synchronously on the UI thread. A hit skips the network
                                    // check entirely.
                                    Address recentAddress = actionExecutor.execute(new GetRecentAddressAction(null,
                                            customerType, cameraPosition.target, cameraPosition.zoom));

                                    if (recentAddress == null) {
                                        checkAvailableServices(cameraPosition.target.latitude,
                                                cameraPosition.target.longitude, customerType);
                                    } else {
                                        setScreenState(ScreenState.SEARCH_ON_MAP);
                                        // The camera target is stored as the from coordinates, so
                                        // updateSearchedAddress keeps it instead of reading the
                                        // camera again.
                                        recentAddress.fromLatitude = cameraPosition.target.latitude;
                                        recentAddress.fromLongitude = cameraPosition.target.longitude;
                                        updateSearchedAddress(recentAddress, true);
                                    }
                                    break;
                            }
                        });
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Sends only the name and note for the saved address, and only when the details fragment
     * allows editing; the location is not changed here.
     */
    @Override
    public void onPositiveButtonClick() {
        if (detailsFragment.isAddressAbleToEdit()) {
            addressSearchModel.editFavouriteAddress(favouriteAddress, detailsFragment.getNameText(),
                    detailsFragment.getNoteText(), customerType);
        }
    }

    @Override
    public void onNegativeButtonClick() {
        onBackEventHandled();
    }

    public void performSearchByName(String address) {
        searchByNameFragment.performSearch(address);
    }

    public void showKeyboard() {
        toolbarFragment.showKeyboard();
    }

    /**
     * The answer comes back in onRequestPermissionsResult under the same request code.
     */
    public void askLocationPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, C.requests.PERMISSION_LOCATION);
    }

    /**
     * The model is released only when a timer was actually pending, so the first camera move does
     * not release it.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            releaseModel();
        }
    }

    /**
     * Every path that ends this screen, including task callbacks and activity results, goes
     * through here and gets the same exit animation.
     */
    @Override
    public void finish() {
        logger.d("finish");
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * Only an edit shows the progress dialog, but both result callbacks dismiss it for any task.
     */
    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.EDIT_FAVOURITE_ADDRESS) {
            showProgressDialog();
        }
    }

    /**
     * Edit and replace behave alike on success. In SEARCH_ON_MAP the returned address becomes the
     * saved one, and the follow-up back call then returns the camera instead of finishing, because
     * favouriteAddress is now non-null. In any other state the screen closes.
     */
    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        dismissProgressDialog();

        switch (taskId) {
            case C.tasks.EDIT_FAVOURITE_ADDRESS:
                if (result.isSuccessful()) {
                    logger.d("on edit my address success");
                    if (screenState == ScreenState.SEARCH_ON_MAP) {
                        favouriteAddress =
                                ((EditFavouriteAddressResponse) result.value).address;
                        detailsFragment.setCaptionText(favouriteAddress.getCaption());
                        searchedAddress = null;
                        onBackEventHandled();
                    } else {
                        finish();
                    }
                }
                break;

            case C.tasks.REPLACE_FAVOURITE_ADDRESS:
                if (result.isSuccessful()) {
                    logger.d("on replace my address success");
                    if (screenState == ScreenState.SEARCH_ON_MAP) {
                        favouriteAddress =
                                ((CreateFavouriteAddressResponse) result.value).address;
                        detailsFragment.setCaptionText(favouriteAddress.getCaption());
                        searchedAddress = null;
                        onBackEventHandled();
                    } else {
                        finish();
                    }
                } else {
                    // Only replace reports a failed result to the user; a failed edit here does
                    // nothing.
                    showMessageFragment(result.getError().getMessage());
                }
                break;

            // Reaching the reverse lookup needs both status OK and available. Any other
            // combination marks the pin as failed and puts the formatted unavailable text in the
            // address bar.
            case C.tasks.CHECK_AVAILABLE_SERVICES:
                CheckServicesResponse response = (CheckServicesResponse) result.value;
                if (response.status == ResponseStatus.OK && response.available) {
                    logger.d("on services available");
                    // The lookup uses the coordinates returned in the response, not the camera
                    // target that was sent.
                    addressSearchModel.searchAddressByPosition(null,
                            response.address.latitude, response.address.longitude, customerType);
                } else {
                    logger.d("on services unavailable");
                    mapContainerFragment.setPositionPinFailedState(PositionPinView.FailedState.SERVICE_UNAVAILABLE);
                    toolbarFragment.setAddressBarText(getServiceUnavailableText());
                    setScreenState(ScreenState.FAILED_REQUEST_STATE);
                }
                break;

            case C.tasks.SEARCH_ADDRESS_BY_POSITION:
                setScreenState(ScreenState.SEARCH_ON_MAP);
                Address address = (Address) result.value;
                // A MANUAL-source address is shown with a generic caption string instead of its
                // own.
                if (address.source == AddressSource.MANUAL) {
                    address.caption = getString(R.string.mainActivity_toPosition);
                }
                updateSearchedAddress(address, true);
                break;
        }
    }

    /**
     * A null or unsuccessful result puts the screen into FAILED_REQUEST_STATE. The text is a
     * server error when a result exists without a network error, and network problems otherwise,
     * including a null result. The pin gets the no-connection state in both cases, and the base
     * connection check always runs afterwards.
     */
    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        dismissProgressDialog();

        if (result == null || !result.isSuccessful()) {
            mapContainerFragment.setPositionPinFailedState(PositionPinView.FailedState.NO_INTERNET_CONNECTION);
            toolbarFragment.setAddressBarText(result != null && result.networkError == null ?
                    getString(R.string.serverError) : getString(R.string.networkProblems));
            setScreenState(ScreenState.FAILED_REQUEST_STATE);
        }

        super.onCheckWsConnectionProblem(result);
    }

    /**
     * Only RESULT_OK from the create or remove flows closes this screen; a cancelled flow leaves
     * it as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == C.requests.REMOVE_FAVOURITE_ADDRESS || requestCode == C.requests.CREATE_FAVOURITE_ADDRESS)
                && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * When permission is granted, the state switches to looking up before the map moves, so the
     * camera callbacks still run the debounced search. A denial changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == C.requests.PERMISSION_LOCATION
                && PermissionsUtils.isPermissionGranted(grantResults)) {
            logger.i("Location permissions granted");
            setScreenState(ScreenState.LOOKING_UP_FOR_ADDRESS);
            gotoMyLocation();
        }
    }

    /**
     * The default back behaviour is never invoked; closing happens only through the state switch
     * in onBackEventHandled.
     */
    @Override
    public void onBackPressed() {
        onBackEventHandled();
    }

    /**
     * Every fragment is notified first, then the action depends on the state. In the map states, a
     * new address closes the screen, while an edit drops the picked location and returns the
     * camera. START_STATE closes the screen, EDIT_STATE steps back to START_STATE, and
     * SEARCH_BY_NAME moves to its transition state. The two transition states only notify the
     * fragments.
     */
    public void onBackEventHandled() {
        detailsFragment.onBackEventHandled();
        mapContainerFragment.onBackEventHandled();
        toolbarFragment.onBackEventHandled();
        confirmFragment.onBackEventHandled();
        submitButtonsFragment.onBackEventHandled();
        searchByNameFragment.onBackEventHandled();
        switch (screenState) {
            case SEARCH_ON_MAP:
            case LOOKING_UP_FOR_ADDRESS:
            case FAILED_REQUEST_STATE:
                if (getFavouriteAddress() == null) {
                    finish();
                } else {
                    searchedAddress = null;
                    mapContainerFragment.moveCameraOnStartPosition();
                }
                break;
            case START_STATE:
                finish();
                break;
            case EDIT_STATE:
                setScreenState(ScreenState.START_STATE);
                break;
            case SEARCH_BY_NAME:
                setScreenState(ScreenState.SEARCH_BY_NAME_TO_SEARCH_ON_MAP);
                break;
        }
    }

    // The keyboard counts as hidden when it covers no more than 15% of the root view height
    ViewTreeObserver.OnGlobalLayoutListener gll = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Example: root height 2000 and visible bottom 1900 give a keypad height of 100, which
            // is at most the 300 limit, so the keyboard counts as hidden. A visible bottom of 1200
            // gives 800, so nothing is done.
            Rect r = new Rect();
            rootContainer.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootContainer.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight <= screenHeight * 0.15) {
                // Runs on every layout pass while the keyboard is hidden, not only when it closes.
                // Leaving EDIT_STATE this way returns to START_STATE.
                detailsFragment.onKeyboardHidden();
                if (screenState == ScreenState.EDIT_STATE) {
                    submitButtonsFragment.onKeyboardHideEventHandled();
                    setScreenState(ScreenState.START_STATE);
                }
            }
        }
    };

    /**
     * Builds "Title. Message" with the title and the period bold and black. Example: a
     * 19-character title gets spans over characters 0 to 20. Being inclusive at both ends, text
     * inserted at either edge of a span takes the same style.
     */
    public CharSequence getServiceUnavailableText() {
        String serviceUnavailableTitle = this.getString(R.string.mainActivity_serviceUnavailableTitle);
        String serviceUnavailableMessage = this.getString(R.string.mainActivity_serviceUnavailableMessage);
        String fullText = serviceUnavailableTitle + ". " + serviceUnavailableMessage;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, serviceUnavailableTitle.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.black)), 0, serviceUnavailableTitle.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }
}
