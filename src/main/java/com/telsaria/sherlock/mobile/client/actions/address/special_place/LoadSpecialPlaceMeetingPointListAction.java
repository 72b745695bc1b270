/*
 * Sends the special place's addressId and the customer type to loadSpecialPlaceMeetingPoints, then
 * copies the answer into a TerminalMeetingPointsResponse. The copy carries the server's status,
 * its error message and the meeting points, with the special place attached as parent, and nothing
 * is stored locally.
 */
package com.telsaria.sherlock.mobile.client.actions.address.special_place;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.MeetingPointListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.MeetingPointListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The meeting points of a special place: the public ones and those of the customer type.
 */
public class LoadSpecialPlaceMeetingPointListAction extends ClientRestAction<TerminalMeetingPointsResponse> {

    /**
     * Only its addressId goes to the server; the object itself is returned as the parent address.
     */
    private Address specialPlace;
    private CustomerType customerType;

    public LoadSpecialPlaceMeetingPointListAction(Address specialPlace, CustomerType customerType) {
        this.specialPlace = specialPlace;
        this.customerType = customerType;
    }

    @Override
    protected TerminalMeetingPointsResponse execute(ClientRestManager rest) throws RestError {
        MeetingPointListRequest request = new MeetingPointListRequest();
        request.customerType = customerType;
        // The same type is sent twice, as a single value and as a one-element list; singletonList
        // cannot be changed afterwards.
        request.customerTypes = Collections.singletonList(customerType);
        // A null addressId is sent as it is; it is not checked here.
        request.parentAddressId = specialPlace.addressId;
        MeetingPointListResponse meetingPointsResponse =
                rest.getService(AddressRestService.class).loadSpecialPlaceMeetingPoints(request);

        TerminalMeetingPointsResponse response = new TerminalMeetingPointsResponse();
        // The status is not checked, so a non-OK answer reaches the caller with whatever points it
        // carried.
        response.status = meetingPointsResponse.status;
        response.errorMessage = meetingPointsResponse.errorMessage;
        response.parentAddress = specialPlace;
        response.meetingPoints = new ArrayList<>();
        // A null point list from the server becomes an empty list, so callers never see null here.
        if (meetingPointsResponse.meetingPoints != null) {
            response.meetingPoints.addAll(meetingPointsResponse.meetingPoints);
        }
        return response;
    }
}
