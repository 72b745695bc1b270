/*
 * Builds the meeting-point list for one airport. execute first settles the parent airport address:
 * either the one given to the constructor, or one found by id among stored addresses after running
 * LoadAirportHierarchyAction. If no address is found, it stops with INVALID_ADDRESS_DATA.
 * Otherwise it asks AddressRestService for the meeting points under that address, for the chosen
 * customer type and the logged-in types. It then copies the status, error message and points into
 * a TerminalMeetingPointsResponse that also carries the parent address.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.MeetingPointListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.MeetingPointListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The meeting points of an airport: the public ones and those of the logged-in customer types.
 */
public class LoadAirportMeetingPointListAction extends BaseGetAddressListAction<TerminalMeetingPointsResponse> {

    /**
     * Read only when airportAddress is null; then findAirport looks up the stored airport with
     * this id.
     */
    private UUID airportId;
    /**
     * When set, the hierarchy load and the stored lookup are skipped.
     */
    private Address airportAddress;
    private CustomerType customerType;
    private List<CustomerType> loginCustomerTypes;

    public LoadAirportMeetingPointListAction(UUID airportId, CustomerType customerType,
                                             List<CustomerType> loginCustomerTypes) {
        this.airportId = airportId;
        this.customerType = customerType;
        this.loginCustomerTypes = loginCustomerTypes;
    }

    public LoadAirportMeetingPointListAction(Address airportAddress, CustomerType customerType,
                                             List<CustomerType> loginCustomerTypes) {
        this.airportAddress = airportAddress;
        this.customerType = customerType;
        this.loginCustomerTypes = loginCustomerTypes;
    }

    @Override
    protected TerminalMeetingPointsResponse execute(ClientRestManager rest) throws RestError {
        TerminalMeetingPointsResponse response = new TerminalMeetingPointsResponse();
        // The given address wins; only without one is the hierarchy loaded and searched.
        response.parentAddress = airportAddress != null ? airportAddress : findAirport();
        if (response.parentAddress == null) {
            response.status = ResponseStatus.INVALID_ADDRESS_DATA;
            return response;
        }

        MeetingPointListRequest request = new MeetingPointListRequest();
        request.customerType = customerType;
        request.customerTypes = loginCustomerTypes;
        request.parentAddressId = response.parentAddress.addressId;
        MeetingPointListResponse meetingPointsResponse =
                rest.getService(AddressRestService.class).loadAirportMeetingPoints(request);

        response.status = meetingPointsResponse.status;
        response.errorMessage = meetingPointsResponse.errorMessage;
        // The list is never null here: it stays empty when the server sends no points, so callers
        // can iterate without a check.
        response.meetingPoints = new ArrayList<>();
        if (meetingPointsResponse.meetingPoints != null) {
            response.meetingPoints.addAll(meetingPointsResponse.meetingPoints);
        }
        return response;
    }

    private Address findAirport() throws RestError {
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadAirportHierarchyAction());
        // The second argument is true when a nonzero AIRPORT_LAST_UPDATE_DATE is stored; a stored
        // 0 or no entry gives false.
        checkHierarchyLoaded(loadResult, prefs.getLong("AIRPORT_LAST_UPDATE_DATE", 0) != 0);
        // A null result makes execute answer INVALID_ADDRESS_DATA without calling the server.
        return getStoredAddress(airportId, AddressSource.AIRPORT);
    }
}
