/*
 * Lists airports for the fragment's customer type and search type, loaded through the base class's
 * address search model. Choosing an airport that is not restricted either returns it at once or,
 * for a pickup, loads its terminals. The terminal response calls onTerminalSelected directly when
 * there are zero or one terminals, and otherwise opens the terminal list. A terminal coming back
 * under CREATE_NEW_STOP goes through onTerminalSelected as well. When meeting points are loaded,
 * selectedTerminal carries the chosen terminal between the request and its response.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The airports to pick a stop at. For a pickup the airport's terminal is picked as well (by
 * itself when there is only one); then the flight details are asked for, or, for a service that
 * only rides now, the meeting point. A drop-off takes the airport as it is.
 */
@Producer(scope = ClientAppScope.class)
public class AirportsFragment extends BaseTransportAddressListFragment {

    /**
     * Set by the static injection in the initializer below. newInstance depends on it, so a scope
     * not assignable to ClientAppScope leaves newInstance without a provider.
     */
    protected static Provider<AirportsFragment> provider;

    static {
        // Runs when the class is loaded, so the provider is in place before the first newInstance
        // call.
        MetaHelper.injectStatic(AirportsFragment.class);
    }

    @Log
    protected Logger logger;

    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;

    /**
     * Not retained. onCreate also ORs in the activity's IS_ASAP_ONLY_SERVICE extra, so either
     * source can turn it on but neither can turn it off.
     */
    protected boolean isAsapOnly;

    private Address selectedTerminal;

    public static AirportsFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType, boolean isAsapOnly) {
        AirportsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.isAsapOnly = isAsapOnly;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, false from newInstance and true in the intent gives true, and true from
        // newInstance stays true whatever the intent holds.
        isAsapOnly = isAsapOnly || getActivity().getIntent().getBooleanExtra("IS_ASAP_ONLY_SERVICE", false);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.airportsFragment_title);
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.getAirports(customerType, addressSearchType);
    }

    @Override
    protected int getListTaskId() {
        return 15;
    }

    @Override
    protected void onAddressSelected(Address airport) {
        // The restriction check comes first, so a restricted airport is refused even for a pickup.
        // A null search type skips the check and, not being PICKUP, returns the airport directly.
        if (airport.restrictions != null && addressSearchType != null && airport.restrictions.isRestricted(addressSearchType)) {
            logger.d("Airport selected: address is restricted");
            ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.baseAddressFragment_addressRestricted);
        } else if (addressSearchType == AddressSearchType.PICKUP) {
            logger.d("Airport selected: load terminals");
            // The answer comes back in onTaskSucceeded under LOAD_TERMINAL_LIST.
            addressSearchModel.loadTerminals(airport);
        } else {
            backWithAddress(customerType, airport);
        }
    }

    /**
     * The pickup terminal is known: the passenger either gives the flight details or, for a
     * service that only rides now, picks the meeting point.
     */
    private void onTerminalSelected(Address terminal) {
        if (isAsapOnly) {
            logger.d("Terminal selected: load meeting points");
            // Kept because the meeting point response may lack a parent address, in which case
            // onMeetingPointsLoaded falls back to this terminal.
            selectedTerminal = terminal;
            addressSearchModel.loadAirportMeetingsPoints(terminal, customerType);
        } else {
            logger.i("Terminal selected: show flight details screen");
            showArrivalDetails(terminal, flightDetailsActivityClass);
        }
    }

    private void showTerminals(LoadRelatedAddressesResponse response) {
        logger.i("Show terminals");
        // The terminal list opens in the injected action activity class under the
        // TERMINALS_FRAGMENT tag.
        showRelatedAddresses(response, "TERMINALS_FRAGMENT", baseActionActivityClass);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // The progress dialog is dismissed before branching, so every outcome below leaves it
            // closed.
            case C.tasks.LOAD_TERMINAL_LIST: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) result.value;
                // Four cases follow. A non-OK status shows the server's message. An empty list
                // uses the airport itself (parentAddress) as the terminal. Exactly one terminal is
                // taken without asking. Two or more open the terminal list.
                if (response.status != ResponseStatus.OK) {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                } else if (ArrayUtils.isEmpty(response.addresses)) {
                    onTerminalSelected(response.parentAddress);
                } else if (response.addresses.size() == 1) {
                    onTerminalSelected(response.addresses.get(0));
                } else {
                    showTerminals(response);
                }
                break;
            }
            case C.tasks.LOAD_MEETING_POINT_LIST: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    // The terminal saved in onTerminalSelected is passed as the fallback parent
                    // address.
                    onMeetingPointsLoaded(response, selectedTerminal, baseActionActivityClass);
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
            default:
                // Every other task, including the airport list load, falls through to the base
                // class, which shows the list.
                super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A terminal picked in the terminal list comes back here. Any other result, such as a
        // meeting point answer, is left to the base class.
        if (requestCode == C.requests.CREATE_NEW_STOP && resultCode == Activity.RESULT_OK && data != null) {
            onTerminalSelected((Address) data.getSerializableExtra("ADDRESS"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
