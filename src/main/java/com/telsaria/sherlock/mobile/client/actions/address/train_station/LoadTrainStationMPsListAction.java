/*
 * Refreshes the train station hierarchy, then scans all stored TRAIN and TRAIN_MEETING_POINT
 * addresses once. It picks out the station whose addressId matches and the meeting points whose
 * parentId points to it. Only the meeting points are filtered by customer type; the station goes
 * into parentAddress unfiltered. The two subclasses differ only in the constructor arguments they
 * pass.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The meeting points of a train station that the customer type may use for a pickup, from the
 * updated hierarchy. meetingPointId, when given, names the meeting point to show as chosen.
 */
public class LoadTrainStationMPsListAction extends ClientRestAction<TerminalMeetingPointsResponse> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected DbManager dbManager;

    private UUID trainStationId;
    /**
     * Optional, and null from the public constructor; it is echoed in the response and never used
     * to filter.
     */
    private UUID meetingPointId;
    private CustomerType customerType;

    public LoadTrainStationMPsListAction(UUID trainStationId, CustomerType customerType) {
        this(trainStationId, null, customerType);
    }

    /**
     * Protected so that subclasses can pass a meeting point id; the public constructor always
     * passes null.
     */
    protected LoadTrainStationMPsListAction(UUID trainStationId, UUID meetingPointId, CustomerType customerType) {
        this.trainStationId = trainStationId;
        this.meetingPointId = meetingPointId;
        this.customerType = customerType;
    }

    @Override
    protected TerminalMeetingPointsResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadTrainStationHierarchyAction());
        // A failed refresh is tolerated when a timestamp is stored, because the stored rows are
        // then read instead. Only when no earlier load exists is the failure rethrown, with the
        // network error first.
        if (!loadResult.isSuccessful() && prefs.getLong("TRAIN_STATION_LAST_UPDATE_DATE", 0) == 0) {
            if (loadResult.networkError != null) {
                throw loadResult.networkError;
            }
            throw loadResult.serverError;
        }

        TerminalMeetingPointsResponse response = new TerminalMeetingPointsResponse();
        response.meetingPointId = meetingPointId;
        List<Address> meetingPoints = new ArrayList<>();
        try {
            // Both sources come back from one query and are told apart by address.source.
            for (Address address : BaseGetAddressListAction.queryStoredAddresses(dbManager,
                    AddressSource.TRAIN, AddressSource.TRAIN_MEETING_POINT)) {
                // trainStationId must be non-null, or equals throws NullPointerException on the
                // first TRAIN row.
                if (address.source == AddressSource.TRAIN && trainStationId.equals(address.addressId)) {
                    response.parentAddress = address;
                } else if (address.source == AddressSource.TRAIN_MEETING_POINT && trainStationId.equals(address.parentId)) {
                    meetingPoints.add(address);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // The filter uses AddressSearchType.PICKUP no matter which constructor built the action.
        response.meetingPoints = BaseGetAddressListAction.filterAllowedAddresses(meetingPoints, customerType,
                AddressSearchType.PICKUP);
        // The status depends only on finding the station, so a known station with no meeting
        // points left after filtering is still OK.
        response.status = response.parentAddress != null ? ResponseStatus.OK : ResponseStatus.INVALID_ADDRESS_DATA;
        return response;
    }
}
