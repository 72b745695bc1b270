/*
 * Lets the user pick an address for the pickup, intermediate or dropoff stop of a booking, and
 * turns the pick into a stop that is added to a job or carried to the next screen. Picks arrive
 * from fragments and child screens through listener callbacks and onActivityResult. Most picks end
 * in onCreateNewStop, onCreateNewTransportStop or addStopIfServiceExists. The launching intent
 * acts as shared state: extras such as ADDRESS_TYPE, JOB_CONTEXT, EDIT_STOP_POSITION,
 * JOB_STOP_LIST, DATE and SERVICE decide each branch, and SAVED_STOP and SAVED_CUSTOMER_TYPE hold
 * a stop while services load. Two models report asynchronous work back through onTaskStarted,
 * onTaskSucceeded and onTaskFailed.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.common.collect.Iterables;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.actions.context.AddIntermediateStopAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateAsDirectedJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateDestinationUnknownJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.actions.context.EditStopAction;
import com.telsaria.sherlock.mobile.client.actions.context.SetAsDirectedDropoffStopAction;
import com.telsaria.sherlock.mobile.client.actions.context.SetDestinationUnknownDropoffStopAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseToolbarActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.BaseRecyclerAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.RecentAddressAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;
import com.telsaria.sherlock.mobile.client.ui.views.AddressSearchEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectAddressActivity extends BaseToolbarActivity implements OnSelectAddressOptionListener,
        OnCreateNewStopListener, AddressSearchEditText.OnPerformSearchListener, OnFavouriteAddressActionListener,
        ActiveModel.Observer {

    protected Logger logger;
    protected ActionExecutor actionExecutor;
    /**
     * Holds the READ_CONTACT_PERMISSION_DENIED_FOREVER flag, which decides whether a contacts tap
     * asks for permission or opens the no-permissions screen, and the MAX_AS_DIRECTED_MINUTES
     * limit.
     */
    protected SharedPreferences prefs;
    protected LocationUtils locationUtils;
    /**
     * Its current date is compared with the job's DATE extra to decide whether a position check
     * runs for airport and train-station addresses.
     */
    protected TimeProvider timeProvider;
    /**
     * Screens are kept as bounded Class fields, so the screens this activity starts can be
     * subclasses of the named ones.
     */
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
    /**
     * Used to open a fresh instance of this screen for the dropoff once a pickup stop has been
     * chosen.
     */
    protected Class<? extends SelectAddressActivity> selectAddressActivityClass;
    protected Class<? extends SearchAddressOnMapActivity> searchAddressOnMapActivityClass;
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    /**
     * Runs the position check for transport addresses; its task ids come back through the observer
     * callbacks.
     */
    private AddressSearchModel addressSearchModel;
    /**
     * Loads the services available at a stop's address when no SERVICE extra is present yet.
     */
    private DataLoadingModel dataLoadingModel;

    /**
     * Read from the ADDRESS_TYPE extra. It picks the toolbar title and the initial fragment and
     * steers addStop, setAsDirected and the map option; a null value gets the dropoff title.
     */
    protected AddressSearchType addressSearchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set if the base class's creation steps
        // call the overridden initFragments, getToolbarTitleText or initViews, which all read it.
        addressSearchType = (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
        super.onCreate(savedInstanceState);
        addressSearchModel = new AddressSearchModel();
        dataLoadingModel = new DataLoadingModel();
        // Registering here is what makes onTaskStarted, onTaskSucceeded and onTaskFailed fire;
        // onDestroy removes both registrations.
        addressSearchModel.registerObserver(this);
        dataLoadingModel.registerObserver(this);

        // If contacts access is now granted, for example from system settings, the stored
        // denied-forever flag is cleared, so the next contacts tap opens the contact book
        // directly.
        if (PermissionsUtils.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
            prefs.edit().remove("READ_CONTACT_PERMISSION_DENIED_FOREVER").apply();
        }
    }

    @Override
    protected void initFragments() {
        // After recreation the container may already hold a fragment. Anything that is not a
        // SelectAddressFragment, such as a restored search-by-name fragment, is replaced by the
        // option list.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressFragmentContainer);
        if (!(fragment instanceof SelectAddressFragment)) {
            fragment = SelectAddressFragment.newInstance(customerType, addressSearchType);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.selectAddressFragmentContainer, fragment)
                    .commit();
        }

        fragment = getSupportFragmentManager().findFragmentById(R.id.select_address_stop_list_header_fragment);
        // The header is added only when none exists, so a restored header keeps its state across
        // recreation.
        if (fragment == null) {
            fragment = SelectAddressStopListHeaderFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.select_address_stop_list_header_fragment, fragment)
                    .commit();
        }
    }

    @Override
    protected void setToolbar() {
        super.setToolbar();

        // A JOB_CONTEXT extra means an existing job is being edited, so the left button shows a
        // close icon; finish then animates the screen out to the bottom.
        if (getIntent().hasExtra("JOB_CONTEXT")) {
            toolbar.setLeftButtonImageRes(R.drawable.ic_navigation_close);
        }

        // Whichever icon is shown, the click goes through onBackPressed and so through finish and
        // its animation choice.
        toolbar.setLeftButtonOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar back button click");
                onBackPressed();
            }
        });
    }

    @Override
    protected String getToolbarTitleText() {
        // Any type other than PICKUP or INTERMEDIATE, including null, falls through to the dropoff
        // heading.
        if (addressSearchType == AddressSearchType.PICKUP) {
            return getString(R.string.searchAddressActivity_activityHeader_pickup);
        } else if (addressSearchType == AddressSearchType.INTERMEDIATE) {
            return getString(R.string.searchAddressActivity_activityHeader_intermediate);
        } else {
            return getString(R.string.searchAddressActivity_activityHeader_dropoff);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A NEW_STOP extra arrives when this screen is brought back to the front with an already
        // built stop. SERVICE is copied into the current intent first, so addStopIfServiceExists
        // finds it and skips loading services.
        if (intent.hasExtra("NEW_STOP")) {
            if (intent.hasExtra("SERVICE")) {
                getIntent().putExtra("SERVICE", intent.getSerializableExtra("SERVICE"));
            }
            Stop stop = (Stop) intent.getSerializableExtra("NEW_STOP");
            // Overwrites the activity's customer type with the new intent's value, which is null
            // if that extra is absent.
            customerType = (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE");
            addStopIfServiceExists(customerType, stop);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__select_address);
        super.initViews();

        // An ADDRESS extra at launch means a transport address was handed in, so its details
        // screen opens straight away over this one.
        if (getIntent().hasExtra("ADDRESS")) {
            openTransportDetailsActivity();
        }

        // Retail customers get the individual text colour; every other customer type gets the
        // corporate one.
        toolbar.setTitleTextColor((customerType == CustomerType.RETAIL) ?
                R.color.individual_primary_text_color : R.color.corporate_primary_text_color);
    }

    /**
     * Picks the details screen by address kind. Airport and train-station addresses with an
     * ASAP-only service skip details and become an arrived stop at once; ship-terminal addresses
     * always go to details, together with ADDRESS_TYPE.
     */
    protected void openTransportDetailsActivity() {
        logger.i("Open transport details screen");

        Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
        // Read from the SERVICE extra and dereferenced for airport and train-station addresses.
        JobService service = (JobService) getIntent().getSerializableExtra("SERVICE");

        Intent intent = new Intent();
        if (JobHelper.isAirportAddress(address)) {
            if (service.asapOnly) {
                createTransportStopWithAsapOnlyService(address);
                return;
            } else {
                intent.setClass(this, flightDetailsActivityClass);
            }
        } else if (JobHelper.isTrainStationAddress(address)) {
            if (service.asapOnly) {
                createTransportStopWithAsapOnlyService(address);
                return;
            } else {
                intent.setClass(this, trainStationDetailsActivityClass);
            }
        } else if (JobHelper.isShipTerminalAddress(address)) {
            intent.setClass(this, shipTerminalDetailsActivityClass);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
        }
        intent.putExtra("ADDRESS", address);
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        intent.putExtra("CUSTOMER_TYPE", getIntent().getSerializableExtra("CUSTOMER_TYPE"));
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Builds the same kind of stop as onCreateNewTransportStop: arrival details with arrived set.
     * It then runs it through the service check.
     */
    protected void createTransportStopWithAsapOnlyService(Address address) {
        Stop stop = new Stop(address);
        stop.arrivalDetails = new ArrivalDetails();
        stop.arrivalDetails.arrived = true;
        addStopIfServiceExists(customerType, stop);
    }

    /**
     * Dispatches by request code. Each branch also checks the result code and, in most cases, that
     * data is non-null, so a cancelled child screen changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == C.requests.ADDRESS_FROM_CONTACTS && resultCode == RESULT_OK && data != null) {
            // The contact's email, not a postal field, is what gets pasted into the header's
            // search box; with a blank email a message is shown instead.
            Contact contact = (Contact) data.getSerializableExtra("CONTACT");
            if (StringUtils.isNotBlank(contact.email)) {
                SelectAddressStopListHeaderFragment fragment = (SelectAddressStopListHeaderFragment)
                        getSupportFragmentManager().findFragmentById(R.id.select_address_stop_list_header_fragment);
                if (fragment != null) {
                    fragment.pasteTextInSearchView(contact.email);
                }
            } else {
                showMessageFragment(R.string.addressesFragment_addressContactNotFound_msg);
            }
        } else if (requestCode == C.requests.REMOVE_FAVOURITE_ADDRESS && resultCode == RESULT_OK && data != null) {
            FavouriteAddress address = (FavouriteAddress) data.getSerializableExtra("ADDRESS");

            BaseRecyclerAddressFragment fragment = (BaseRecyclerAddressFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.selectAddressFragmentContainer);
            // The container's fragment must be a BaseRecyclerAddressFragment whose adapter is a
            // RecentAddressAdapter, or these casts throw.
            RecentAddressAdapter adapter = (RecentAddressAdapter) fragment.adapter;
            adapter.startRemoveFavouriteAddressAnimation((RecentAddress) address);
        } else if (requestCode == C.requests.CREATE_FAVOURITE_ADDRESS && resultCode == RESULT_OK && data != null) {
            // A null address is ignored, so nothing animates.
            FavouriteAddress address = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
            if (address != null) {
                BaseRecyclerAddressFragment fragment = (BaseRecyclerAddressFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.selectAddressFragmentContainer);
                if (fragment != null) {
                    RecentAddressAdapter adapter = (RecentAddressAdapter) fragment.adapter;
                    adapter.startCreateFavouriteAddressAnimation(address);
                }
            }
        } else if (requestCode == C.requests.CREATE_NEW_STOP
                && (resultCode == RESULT_OK || resultCode == C.results.CUSTOMER_TYPE_CHANGED)
                && data != null) {
            // CUSTOMER_TYPE_CHANGED means the child screen switched customer type. The new type is
            // used for this stop only; the activity's field keeps its old value.
            CustomerType customerType = null;
            if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
            } else {
                customerType = this.customerType;
            }

            // A returned ADDRESS goes through onCreateNewStop, which may route airport, station or
            // terminal addresses to their own flows. A returned NEW_STOP is already built and goes
            // straight to the service check.
            if (data.hasExtra("ADDRESS")) {
                onCreateNewStop(customerType, (Address) data.getSerializableExtra("ADDRESS"));
            }else if (data.hasExtra("NEW_STOP")) {
                addStopIfServiceExists(customerType, (Stop) data.getSerializableExtra("NEW_STOP"));
            }
        } else if (requestCode == C.requests.SET_AS_DIRECTED && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Missing minutes default to 0, and only a positive value goes on to
                // setAsDirected. For example, 30 creates or updates an as-directed dropoff of 30
                // minutes, while 0 does nothing.
                int minutes = data.getIntExtra("NUMBER_PICKER_MINUTES", 0);
                if (minutes > 0) {
                    setAsDirected(minutes);
                }
            }
        } else if (requestCode == C.requests.NO_PERMISSIONS_MODAL_FRAGMENT && resultCode == Activity.RESULT_OK) {
            logger.e("NO_PERMISSIONS_MODAL_FRAGMENT - OK");
            // An empty result means no contacts permission is denied any more, so the flag is
            // cleared and the fragment's options are rebuilt.
            if (StringUtils.isEmpty(PermissionsUtils.getDeniedReadContactsPermission(this))) {
                prefs.edit().remove("READ_CONTACT_PERMISSION_DENIED_FOREVER").apply();
                updateActions();
            }
        } else if (requestCode == C.requests.MEETING_POINTS && data != null) {
            // The meeting-point screen's result is used only with OK or CUSTOMER_TYPE_CHANGED; any
            // other code returns without adding a stop.
            CustomerType customerType;
            if (resultCode == Activity.RESULT_OK) {
                customerType = this.customerType;
            } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
            } else {
                return;
            }
            Address address = (Address)data.getSerializableExtra("ADDRESS");
            // The chosen meeting-point address becomes an arrived stop, the same as when the
            // position check finds a single meeting point.
            onCreateNewTransportStop(customerType, address);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the contacts request is handled. A grant opens the contact book at once.
        if (requestCode == C.requests.PERMISSION_READ_CONTACTS) {
            if (PermissionsUtils.isPermissionGranted(grantResults)) {
                logger.i("Read contacts permissions granted");
                openContactBook();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionsUtils.getDeniedReadContactsPermission(this))) {
                logger.w("User checked 'never ask again' for grant permissions");
                prefs.edit().putBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", true).apply();
                updateActions();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Observers are removed on every destroy, including recreation, so a destroyed instance
        // gets no more task callbacks.
        addressSearchModel.unregisterObserver(this);
        dataLoadingModel.unregisterObserver(this);

        // The models are released only when the activity is really finishing, not when it is
        // destroyed for recreation.
        if (isFinishing()) {
            addressSearchModel.release();
            dataLoadingModel.release();
        }

        super.onDestroy();
    }

    private void updateActions() {
        // Assumes the container holds a SelectAddressFragment; the cast throws if the
        // search-by-name fragment is showing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressFragmentContainer);
        ((SelectAddressFragment) fragment).updateActions();
    }

    private void openContactBook() {
        logger.i("openContactBook");
        // The contact book is a fragment hosted by the generic action activity, chosen by its
        // content tag. Its result returns under ADDRESS_FROM_CONTACTS.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADDRESS_CONTACT_BOOK_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        startActivityForResult(intent, C.requests.ADDRESS_FROM_CONTACTS);
    }

    /**
     * Acts only on the dropoff screen; for other address types nothing happens. With JOB_CONTEXT
     * it sets the existing job's dropoff, or the stop at EDIT_STOP_POSITION when present, to
     * as-directed. Otherwise it creates a new as-directed job from JOB_STOP_LIST, DATE and
     * SERVICE.
     */
    private void setAsDirected(int minute) {
        if (addressSearchType == AddressSearchType.DROPOFF) {
            logger.i("setAsDirected: open booking details screen");
            Intent intent = new Intent(this, bookingDetailsActivityClass);
            // CLEAR_TOP with SINGLE_TOP brings an existing booking details screen to the front and
            // drops the screens above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            JobContext jobContext;
            if (getIntent().hasExtra("JOB_CONTEXT")) {
                jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                Integer editStopPosition = getIntent().hasExtra("EDIT_STOP_POSITION") ?
                        (Integer) getIntent().getSerializableExtra("EDIT_STOP_POSITION") : null;
                actionExecutor.execute(new SetAsDirectedDropoffStopAction(jobContext, editStopPosition, minute));
                intent.putExtra("ADDRESS_TYPE", addressSearchType);
            } else {
                intent.putExtra("CUSTOMER_TYPE", customerType);
                // The copy gives the action its own list rather than the object taken from the
                // intent.
                ArrayList<Stop> stops = new ArrayList<>((ArrayList<Stop>) getIntent().getSerializableExtra("JOB_STOP_LIST"));
                jobContext = actionExecutor.execute(new CreateAsDirectedJobAction(stops, minute,
                        (Date) getIntent().getSerializableExtra("DATE"),
                        (JobService) getIntent().getSerializableExtra("SERVICE")));
            }

            intent.putExtra("JOB_CONTEXT", jobContext);
            startActivity(intent);
            // An edited job closes this screen downward, matching its close icon. A new job slides
            // the booking screen in from the left and leaves this screen on the back stack.
            if (getIntent().hasExtra("JOB_CONTEXT")) {
                ActivityAnimationUtils.finishActivityOutBottom(this);
            } else {
                ActivityAnimationUtils.startActivityInLeft(this);
            }
        }
    }

    @Override
    public void onCreateNewStop(final CustomerType customerType, final Address address) {
        // Pickups at any transport address, and other stops at a ship terminal, go to a details
        // flow; everything else becomes a plain stop. For example, an airport dropoff becomes a
        // plain stop, while an airport pickup goes through details.
        if (addressSearchType == AddressSearchType.PICKUP && JobHelper.isTransportAddress(address)
                || addressSearchType != AddressSearchType.PICKUP && JobHelper.isShipTerminalAddress(address)) {
            Date jobDate = (Date) getIntent().getSerializableExtra("DATE");
            boolean isTransportAddress = JobHelper.isAirportAddress(address) || JobHelper.isTrainStationAddress(address);
            // Only airport or train-station pickups whose date is missing or not later than now
            // get a position check. A future date, or a ship terminal, goes straight to its
            // details screen.
            if ((jobDate == null || !jobDate.after(timeProvider.getDate())) && isTransportAddress) {
                locationUtils.getLastLocation(new LocationUtils.Callback<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The check is given the activity's customer type field, not the
                        // callback's parameter, and its outcome returns through onTaskSucceeded or
                        // onTaskFailed.
                        addressSearchModel.checkTransportAddressByPosition(
                                addressSearchType, SelectAddressActivity.this.customerType, address,
                                location.getLatitude(), location.getLongitude());
                    }

                    @Override
                    public void onError() {
                        // Without a location fix the flow falls back to the details screen for the
                        // address.
                        startTransportAddressDetailsActivity(address);
                    }
                });
            } else {
                startTransportAddressDetailsActivity(address);
            }
        } else {
            Stop stop = new Stop(address);
            addStopIfServiceExists(customerType, stop);
        }
    }

    /**
     * Unlike openTransportDetailsActivity, this never applies the ASAP-only shortcut. Only the
     * ship-terminal screen also gets ADDRESS_TYPE. The screen is started without a request code,
     * so no result comes back here.
     */
    private void startTransportAddressDetailsActivity(Address address) {
        logger.i("startTransportAddressDetailsActivity");
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));

        if (JobHelper.isAirportAddress(address)) {
            intent.setClass(this, flightDetailsActivityClass);
        } else if (JobHelper.isTrainStationAddress(address)) {
            intent.setClass(this, trainStationDetailsActivityClass);
        } else if (JobHelper.isShipTerminalAddress(address)) {
            intent.setClass(this, shipTerminalDetailsActivityClass);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
        }
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Used when the meeting point is already known. The stop is marked arrived with an explicit
     * null arrival time, then sent through the service check.
     */
    private void onCreateNewTransportStop(CustomerType customerType, Address address) {
        ArrivalDetails arrivalDetails = new ArrivalDetails();
        arrivalDetails.arrived = true;
        arrivalDetails.arrivalTime = null;

        Stop stop = new Stop(address);
        stop.arrivalDetails = arrivalDetails;
        addStopIfServiceExists(customerType, stop);
    }

    /**
     * Without a known service, the stop and its customer type are parked in the intent under
     * "SAVED_STOP" and "SAVED_CUSTOMER_TYPE" and the services for its address are loaded. Task 35
     * then stores the first service of that customer type under "SERVICE" and resumes with addStop.
     */
    private void addStopIfServiceExists(CustomerType customerType, Stop stop) {
        // Once SERVICE is in the intent, whether from launch, onNewIntent or a completed load,
        // later stops skip loading. The load uses only the stop's address and passes null for both
        // other arguments.
        if (!getIntent().hasExtra("SERVICE")) {
            getIntent().putExtra("SAVED_STOP", stop);
            getIntent().putExtra("SAVED_CUSTOMER_TYPE", customerType);
            dataLoadingModel.loadAvailableServices(stop.address, null, null);
        } else {
            addStop(customerType, stop);
        }
    }

    /**
     * The branches are tried in order. EDIT_STOP_POSITION wins for any address type, then PICKUP,
     * then everything else. Intermediate and dropoff stops therefore share the last branch.
     */
    private void addStop(CustomerType customerType, Stop stop) {
        Intent intent = new Intent();
        Intent currentIntent = getIntent();
        if (currentIntent.hasExtra("EDIT_STOP_POSITION")) {
            logger.i("addStop - edit stop position: open booking details screen");
            // Reads the position as an int with 0 as the default, while setAsDirected and
            // onDestinationUnknownSelect read the same extra as a serializable Integer.
            int editStopPosition = currentIntent.getIntExtra("EDIT_STOP_POSITION", 0);
            JobContext jobContext = (JobContext) currentIntent.getSerializableExtra("JOB_CONTEXT");
            actionExecutor.execute(new EditStopAction(jobContext, editStopPosition, stop, addressSearchType));
            intent.setClass(this, bookingDetailsActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("JOB_CONTEXT", jobContext);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            if (getIntent().hasExtra("SERVICE")) {
                intent.putExtra("SERVICE", getIntent().getSerializableExtra("SERVICE"));
            }
            startActivity(intent);
            ActivityAnimationUtils.finishActivityOutBottom(this);
        } else if (addressSearchType == AddressSearchType.PICKUP) {
            ArrayList<Stop> stops = new ArrayList<>();
            stops.add(stop);
            JobService service = (JobService) getIntent().getSerializableExtra("SERVICE");
            Date date = (Date) getIntent().getSerializableExtra("DATE");
            // For a service and customer type where the destination is unknown, the one-stop list
            // becomes a job directly and no dropoff screen is shown.
            if (JobHelper.isDestinationUnknown(service, customerType)) {
                logger.i("addStop - destination unknown: open booking details screen");
                intent.setClass(this, bookingDetailsActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.putExtra("JOB_CONTEXT",
                        (JobContext) actionExecutor.execute(new CreateDestinationUnknownJobAction(stops, date, service)));
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(this);
            } else {
                // A normal pickup does not create a job yet. It opens a new dropoff instance of
                // this screen carrying a one-item stop list, the date and, when known, the
                // service.
                logger.i("addStop - pickup search: open select address screen");
                intent.setClass(this, selectAddressActivityClass);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("JOB_STOP_LIST", stops);
                intent.putExtra("ADDRESS_TYPE", AddressSearchType.DROPOFF);
                intent.putExtra("DATE", date);
                if (service != null) {
                    intent.putExtra("SERVICE", service);
                }
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(this);
            }
        } else {
            logger.i("addStop: open booking details screen");
            intent.setClass(this, bookingDetailsActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With an existing job, the stop is added to it as an intermediate stop and this
            // screen closes downward.
            if (currentIntent.hasExtra("JOB_CONTEXT")) {
                JobContext jobContext = (JobContext) currentIntent.getSerializableExtra("JOB_CONTEXT");
                actionExecutor.execute(new AddIntermediateStopAction(jobContext, stop));
                intent.putExtra("JOB_CONTEXT", jobContext);
                intent.putExtra("ADDRESS_TYPE", addressSearchType);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivity(intent);
                ActivityAnimationUtils.finishActivityOutBottom(this);
            } else {
                // Without a job, the stops passed from the earlier screen get this stop appended.
                // For example, pickup A arrives as [A], and choosing dropoff B passes [A, B] to
                // CreateNewJobAction.
                ArrayList<Stop> stops = new ArrayList<>((ArrayList<Stop>) currentIntent.getSerializableExtra("JOB_STOP_LIST"));
                stops.add(stop);

                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("JOB_CONTEXT",
                        (JobContext) actionExecutor.execute(new CreateNewJobAction(stops,
                                (JobService) getIntent().getSerializableExtra("SERVICE"),
                                (Date) getIntent().getSerializableExtra("DATE"))));
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(this);
            }
        }
    }

    @Override
    public void finish() {
        // The animation is applied after super.finish so it replaces the default transition. Only
        // the new-booking flow, with neither JOB_CONTEXT nor FINISH_BOTTOM_ANIMATION, slides out
        // to the right.
        super.finish();
        if (!getIntent().hasExtra("JOB_CONTEXT") && !getIntent().hasExtra("FINISH_BOTTOM_ANIMATION")) {
            ActivityAnimationUtils.finishActivityOutRight(this);
        } else {
            ActivityAnimationUtils.finishActivityOutBottom(this);
        }
    }

    @Override
    public void onSearchContactAddressSelect() {
        // There are three outcomes. With nothing denied the contact book opens. With the
        // denied-forever flag set the no-permissions screen opens. Otherwise the denied permission
        // is requested, and the answer arrives in onRequestPermissionsResult.
        String deniedPermission = PermissionsUtils.getDeniedReadContactsPermission(this);
        if (StringUtils.isEmpty(deniedPermission)) {
            openContactBook();
        } else {
            if (prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false)) {
                logger.i("Show no permissions fragment");

                Intent intent = new Intent(this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "NO_PERMISSIONS_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivityForResult(intent, C.requests.NO_PERMISSIONS_MODAL_FRAGMENT);
            } else {
                logger.i("Request read contacts permissions");
                ActivityCompat.requestPermissions(this, new String[]{ deniedPermission }, C.requests.PERMISSION_READ_CONTACTS);
            }
        }
    }

    @Override
    public void onSearchAddressOnMapSelect() {
        // On a new pickup this option just closes the screen and returns to the previous one.
        // Edits and non-pickup stops open the map search, passing the job when there is one.
        if (!getIntent().hasExtra("EDIT_STOP_POSITION") && (addressSearchType == AddressSearchType.PICKUP)) {
            logger.i("onSearchAddressOnMapSelect: back");
            finish();
        } else {
            logger.i("Open search address on map screen");
            Intent intent = new Intent(this, searchAddressOnMapActivityClass);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            if (getIntent().hasExtra("JOB_CONTEXT")) {
                intent.putExtra("JOB_CONTEXT", getIntent().getSerializableExtra("JOB_CONTEXT"));
            }
            startActivity(intent);
            ActivityAnimationUtils.startActivityInLeft(this);
        }
    }

    @Override
    public void onDestinationUnknownSelect(JobService service, boolean tellDriverFunctionAvailable) {
        // When the service cannot tell the driver, a message naming the service is shown. When it
        // can, only the dropoff screen acts; on other address types nothing happens.
        if (tellDriverFunctionAvailable) {
            if (addressSearchType == AddressSearchType.DROPOFF) {
                logger.i("onDestinationUnknownSelect: show booking details screen");
                Intent intent = new Intent(this, bookingDetailsActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                JobContext jobContext;
                if (getIntent().hasExtra("JOB_CONTEXT")) {
                    jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");
                    // A null position is passed when EDIT_STOP_POSITION is absent, leaving the
                    // choice of stop to the action.
                    Integer editStopPosition = getIntent().hasExtra("EDIT_STOP_POSITION") ?
                            (Integer) getIntent().getSerializableExtra("EDIT_STOP_POSITION") : null;
                    actionExecutor.execute(new SetDestinationUnknownDropoffStopAction(jobContext, editStopPosition));
                    intent.putExtra("ADDRESS_TYPE", addressSearchType);
                } else {
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    ArrayList<Stop> stops = new ArrayList<>((ArrayList<Stop>) getIntent().getSerializableExtra("JOB_STOP_LIST"));
                    jobContext = actionExecutor.execute(new CreateDestinationUnknownJobAction(stops,
                            (Date) getIntent().getSerializableExtra("DATE"), service));
                }
                intent.putExtra("JOB_CONTEXT", jobContext);

                startActivity(intent);
                if (getIntent().hasExtra("JOB_CONTEXT")) {
                    ActivityAnimationUtils.finishActivityOutBottom(this);
                } else {
                    ActivityAnimationUtils.startActivityInLeft(this);
                }
            }
        } else {
            showUnsupportedBookingMsg(service);
        }
    }

    @Override
    public void onAsDirectedSelect(JobService service, boolean asDirectedFunctionAvailable) {
        if (asDirectedFunctionAvailable) {
            // The minimum comes from the service's route settings when set, otherwise 0. The
            // maximum comes from preferences, defaulting to 23 * 60 = 1380 minutes.
            int minAsDirectedMinutes = 0;
            if (service != null && service.routeSettings.minAsDirectedMinutes != null) {
                minAsDirectedMinutes = service.routeSettings.minAsDirectedMinutes;
            }
            int maxAsDirectedMinutes = prefs.getInt("MAX_AS_DIRECTED_MINUTES", 23 * 60);
            AppUtils.showAsDirectedFragment(this, customerType,
                    minAsDirectedMinutes, minAsDirectedMinutes, maxAsDirectedMinutes, null);
        } else {
            showUnsupportedBookingMsg(service);
        }
    }

    private void showUnsupportedBookingMsg(JobService service) {
        // The service caption is wrapped in single quotes; with no service an empty string fills
        // the message argument.
        String msg = (service != null) ?
                getString(R.string.addressesFragment_bookingUnsupportedTypeMsg, "'" + service.caption + "'"):
                getString(R.string.addressesFragment_bookingUnsupportedTypeMsg, "");
        showMessageFragment(msg);
    }

    @Override
    public void onAirportsSelect() {
        logger.i("onAirportsSelect");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "AIRPORTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // SERVICE, DATE, REQUEST_ID and the ASAP-only flag are forwarded so the airport screen can
        // build the stop itself. Its result comes back under CREATE_NEW_STOP.
        intent.putExtra("SERVICE", getIntent().getSerializableExtra("SERVICE"));
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        intent.putExtra("REQUEST_ID", getIntent().getSerializableExtra("REQUEST_ID"));
        intent.putExtra("IS_ASAP_ONLY_SERVICE", getIntent().getBooleanExtra("IS_ASAP_ONLY_SERVICE", false));
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onTrainStationsSelect() {
        logger.i("onTrainStationsSelect");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "TRAIN_STATIONS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // Forwards the same extras as the airport option; the chosen station or stop comes back
        // under CREATE_NEW_STOP.
        intent.putExtra("SERVICE", getIntent().getSerializableExtra("SERVICE"));
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        intent.putExtra("REQUEST_ID", getIntent().getSerializableExtra("REQUEST_ID"));
        intent.putExtra("IS_ASAP_ONLY_SERVICE", getIntent().getBooleanExtra("IS_ASAP_ONLY_SERVICE", false));
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onSpecialPlacesSelect() {
        logger.i("onSpecialPlacesSelect");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "SPECIAL_PLACE_TYPES_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // Only the customer and address types are forwarded. The chosen place returns under
        // CREATE_NEW_STOP like the other option screens.
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onCruiseTerminalsSelect() {
        logger.i("onCruiseTerminalsSelect");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "CRUISE_TERMINALS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // The date is forwarded here but the service is not. The result returns under
        // CREATE_NEW_STOP.
        intent.putExtra("DATE", getIntent().getSerializableExtra("DATE"));
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onFavouriteAddressesSelect() {
        logger.i("onFavouriteAddressesSelect");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "SELECT_FAVOURITE_ADDRESSES_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // A chosen favourite returns under CREATE_NEW_STOP and is then treated like any other
        // returned address.
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void onPerformSearch(String text) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressFragmentContainer);
        // Non-empty text on the option list swaps in a search-by-name fragment seeded with the
        // text and the current position extras, which default to 0 when absent. If the search
        // fragment is already showing, the search just runs again.
        if (StringUtils.isNotEmpty(text)) {
            if (fragment instanceof SelectAddressFragment) {
                logger.i("Show search address by name screen");
                fragment = SearchAddressByNameFragment.newInstance(customerType, addressSearchType,
                        text, getIntent().getDoubleExtra("CURRENT_LATITUDE", 0),
                        getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0));
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.selectAddressFragmentContainer, fragment)
                        .commit();
            } else {
                ((SearchAddressByNameFragment) fragment).performSearch(text);
            }
        } else if (fragment instanceof SearchAddressByNameFragment) {
            logger.i("Show select address screen");
            fragment = SelectAddressFragment.newInstance(customerType, addressSearchType);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.selectAddressFragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public void onAddFavouriteAddress(RecentAddress address) {
        logger.i("onAddFavouriteAddress");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "CREATE_FAVOURITE_ADDRESS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", address);
        // On success the created favourite returns under CREATE_FAVOURITE_ADDRESS, and
        // onActivityResult animates it into the list.
        startActivityForResult(intent, C.requests.CREATE_FAVOURITE_ADDRESS);
    }

    @Override
    public void onRemoveFavouriteAddress(RecentAddress address) {
        logger.i("onRemoveFavouriteAddress");

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_FAVOURITE_ADDRESS_FRAGMENT");
        intent.putExtra("ADDRESS", address);
        // On success the removed address returns under REMOVE_FAVOURITE_ADDRESS, and
        // onActivityResult animates it out of the list.
        startActivityForResult(intent, C.requests.REMOVE_FAVOURITE_ADDRESS);
    }

    @Override
    public void onFavouriteCreated(FavouriteAddress favouriteAddress) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.selectAddressFragmentContainer);
        // A newly created favourite is used as the stop only while the search-by-name fragment is
        // showing; on the option list nothing more happens.
        if (fragment instanceof SearchAddressByNameFragment) {
            onCreateNewStop(customerType, favouriteAddress);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the position check shows a progress dialog; service loading shows none here.
        if (taskId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION) {
            showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_AVAILABLE_SERVICES) {
            LoadServicesResponse response = (LoadServicesResponse) result.value;
            // The first service in the response that matches the saved customer type is stored.
            CustomerType savedCustomerType = (CustomerType) getIntent().getSerializableExtra("SAVED_CUSTOMER_TYPE");
            // The prior existence check keeps Iterables.find from throwing NoSuchElementException
            // when no service matches the saved customer type. A non-OK status or no match shows
            // the service-unavailable message and drops the saved stop.
            if (response.status == ResponseStatus.OK && isAnyServiceForCustomerExists(response.services, savedCustomerType)) {
                getIntent().putExtra("SERVICE", Iterables.find(response.services,
                        service -> (service != null) && (service.customerType == savedCustomerType)));
                // Resumes the flow that addStopIfServiceExists paused, now with SERVICE set.
                Stop stop = (Stop) getIntent().getSerializableExtra("SAVED_STOP");
                addStop(savedCustomerType, stop);
            } else {
                showMessageFragment(R.string.searchAddressActivity_serviceUnavailable);
            }
        } else if (taskId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION) {
            dismissProgressDialog();
            CheckTransportAddressByPositionAction.Result resultValue = (CheckTransportAddressByPositionAction.Result) result.value;
            if (resultValue.isCurrentPositionTransportAddress) {
                // When the device is at the transport address, either a single meeting point is
                // chosen automatically or, on null, the user picks one in a dialog. The dialog's
                // pick returns under MEETING_POINTS.
                Address selectedAddress = JobHelper.getMeetingPointAddress(resultValue.address, true,
                        resultValue.meetingPoints, customerType);
                if (selectedAddress == null) {
                    JobHelper.showMeetingPointsSelectDialog(this, customerType,
                            resultValue.address, resultValue.isMeetingPointRequired, resultValue.meetingPoints);
                } else {
                    onCreateNewTransportStop(customerType, selectedAddress);
                }
            } else {
                // When the device is not at the address, the normal details screen opens for it.
                startTransportAddressDetailsActivity(resultValue.address);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_AVAILABLE_SERVICES) {
            // A failed service load goes to the connection-problem handler, and the saved stop
            // stays parked in the intent.
            onCheckWsConnectionProblem(result);
        } else if (taskId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION) {
            dismissProgressDialog();
            // A failed position check falls back to the details screen only when the result still
            // carries a value. Otherwise the dialog is simply dismissed.
            if (result.value != null) {
                CheckTransportAddressByPositionAction.Result resultValue = (CheckTransportAddressByPositionAction.Result) result.value;
                startTransportAddressDetailsActivity(resultValue.address);
            }
        }
    }

    private boolean isAnyServiceForCustomerExists(List<JobService> services, CustomerType customerType) {
        // Uses the same predicate as the find in onTaskSucceeded, skipping null entries, so a true
        // result guarantees that find succeeds.
        return Iterables.tryFind(services, service -> (service != null) && (service.customerType == customerType)).isPresent();
    }
}
