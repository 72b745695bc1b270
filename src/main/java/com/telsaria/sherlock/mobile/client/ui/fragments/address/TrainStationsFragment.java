/*
 * Loads train stations for the customer and search type, then routes a picked station by its
 * restrictions, the search type and the ASAP-only flag. For a pickup at an ASAP-only service, a
 * meeting-point load starts. Its result arrives in onTaskSucceeded and is passed to
 * onMeetingPointsLoaded together with the remembered station. Every other task id goes to the base
 * transport fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The train stations to pick a stop at. For a pickup the arrival details are asked for next, or,
 * for a service that only rides now, the meeting point. A drop-off takes the station as it is.
 */
@Producer(scope = ClientAppScope.class)
public class TrainStationsFragment extends BaseTransportAddressListFragment {

    protected static Provider<TrainStationsFragment> provider;

    static {
        MetaHelper.injectStatic(TrainStationsFragment.class);
    }

    @Log
    protected Logger logger;

    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;

    /**
     * Set by newInstance and possibly switched on in onCreate from the activity intent; onCreate
     * never switches it off.
     */
    protected boolean isAsapOnly;

    /**
     * Kept between the meeting-point request and its response, which is handed this station.
     */
    private Address selectedStation;

    public static TrainStationsFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType, boolean isAsapOnly) {
        TrainStationsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.isAsapOnly = isAsapOnly;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either source can enable the flag: true from newInstance stays true, and false becomes
        // true when the intent carries IS_ASAP_ONLY_SERVICE as true; an absent extra counts as
        // false.
        isAsapOnly = isAsapOnly || getActivity().getIntent().getBooleanExtra("IS_ASAP_ONLY_SERVICE", false);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.trainStationsFragment_title);
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.getTrainStations(customerType, addressSearchType);
    }

    @Override
    protected int getListTaskId() {
        // Overrides the list task id the base fragment uses; the value is returned as it stands.
        return 17;
    }

    @Override
    protected void onAddressSelected(Address station) {
        // Restrictions are checked only when both the station's restrictions and the search type
        // are non-null, and this check runs before any routing.
        if (station.restrictions != null && addressSearchType != null && station.restrictions.isRestricted(addressSearchType)) {
            logger.d("Station selected: address is restricted");
            ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.baseAddressFragment_addressRestricted);
        } else if (addressSearchType != AddressSearchType.PICKUP) {
            backWithAddress(customerType, station);
        } else if (isAsapOnly) {
            logger.d("Station selected: load meeting points");
            selectedStation = station;
            addressSearchModel.loadTrainStationMeetingsPoints(station, customerType, C.tasks.LOAD_MEETING_POINT_LIST);
        } else {
            // Non-ASAP pickups hand over to the arrival details activity through the base class
            // helper.
            logger.i("Station selected: show train station details screen");
            showArrivalDetails(station, trainStationDetailsActivityClass);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_MEETING_POINT_LIST) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            // The cast assumes this task's result value is a TerminalMeetingPointsResponse.
            TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
            // A non-OK status shows the server's error message and leaves the station list open.
            if (response.status == ResponseStatus.OK) {
                onMeetingPointsLoaded(response, selectedStation, baseActionActivityClass);
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }
}
