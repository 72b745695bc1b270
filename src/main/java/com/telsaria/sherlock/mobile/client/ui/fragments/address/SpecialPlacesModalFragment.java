/*
 * Lists the special places of one kind, loaded by the kind's id, and on a pick fetches that
 * place's meeting points before deciding where to go. Selecting a row remembers the place and
 * starts the meeting-point load. The task callbacks bracket that load with a progress dialog: it
 * is shown when the task starts and dismissed when the task succeeds or fails. The list load fills
 * the adapter only on an OK status with a non-null address list. Every other task id and outcome
 * is passed to the base fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The special places of one kind. A place with meeting points opens them; one without goes back
 * under ADDRESS.
 */
public class SpecialPlacesModalFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    @Log
    protected Logger logger;

    /**
     * Kept through the save and restore pair in the companion class, so the title and the load id
     * survive recreation of the fragment.
     */
    @Retain
    protected SpecialPlaceType specialPlaceType;

    /**
     * Set on each row pick and used only when the meeting-point response carries no parent address
     * of its own.
     */
    private Address selectedPlace;

    public static SpecialPlacesModalFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType,
                                                         SpecialPlaceType specialPlaceType) {
        SpecialPlacesModalFragment fragment = new SpecialPlacesModalFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.specialPlaceType = specialPlaceType;
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        // Dereferences specialPlaceType, so the kind must already come from newInstance or from
        // the restored bundle before the title is built.
        return specialPlaceType.name;
    }

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<>(customerType, addressSearchType, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                // The listener only starts the load; what to show next is decided in
                // onTaskSucceeded when the LOAD_SPECIAL_PLACE_MEETING_POINT_LIST task returns.
                logger.d("Special place selected: load meeting points");
                selectedPlace = item.entity;
                addressSearchModel.loadSpecialPlaceMeetingPoints(item.entity, customerType);
            }
        });
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.loadSpecialPlaces(specialPlaceType.id);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the meeting-point load gets the activity's progress dialog; the list load keeps
        // whatever progress the base class shows.
        if (taskId == C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST) {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        } else {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_SPECIAL_PLACE_LIST) {
            AddressListResponse response = (AddressListResponse) result.value;
            // A non-OK status or a null list goes to the base handling rather than being shown as
            // an empty list.
            if (response.status == ResponseStatus.OK && response.addresses != null) {
                setData(response.addresses);
            } else {
                super.onTaskSucceeded(result, taskId);
            }
        } else if (taskId == C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
            // The server's parent address takes precedence over the remembered pick; the tapped
            // row is the fallback.
            Address place = response.parentAddress != null ? response.parentAddress : selectedPlace;
            if (response.status != ResponseStatus.OK) {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            } else if (ArrayUtils.isEmpty(response.meetingPoints)) {
                backWithAddress(customerType, place);
            } else {
                // The points are copied into a new ArrayList before being handed to the next
                // fragment.
                showNextList(SpecialPlaceMeetingPointsModalFragment.newInstance(customerType, addressSearchType,
                        place, new ArrayList<>(response.meetingPoints)));
            }
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Dismisses the dialog that onTaskStarted showed for this task, then lets the activity
        // check the connection.
        if (taskId == C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        } else {
            super.onTaskFailed(result, taskId);
        }
    }
}
