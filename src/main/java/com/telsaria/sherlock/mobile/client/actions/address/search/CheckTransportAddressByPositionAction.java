/*
 * Starts from the given address when it is a transport address, otherwise from the result of an
 * AddressSearchByPositionAction at the position. It then loads meeting points with the airport or
 * the train station action, as JobHelper classifies the address. Sub-action errors are rethrown
 * through throwIfFailed, so the caller gets a RestError instead of a partial result. The Result
 * always carries the address that was examined; the flags and meeting points are set only once
 * meeting points were loaded.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.airport.LoadAirportMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.actions.address.train_station.LoadTrainStationMPsListByTrainAddressAction;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Whether the chosen address, or else the address at the position, is an airport or a train
 * station whose meeting points the passenger has to pick from; the meeting points come with the
 * answer.
 */
public class CheckTransportAddressByPositionAction extends ClientRestAction<CheckTransportAddressByPositionAction.Result> {

    private AddressSearchType addressSearchType;
    private CustomerType customerType;
    private Address address;
    private double latitude;
    private double longitude;

    public CheckTransportAddressByPositionAction(AddressSearchType addressSearchType, CustomerType customerType,
                                                 Address address, double latitude, double longitude) {
        this.addressSearchType = addressSearchType;
        this.customerType = customerType;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Result execute(ClientRestManager rest) throws RestError {
        Result result = new Result();
        result.address = address;
        // A null or non-transport address is replaced by the address found at the position, which
        // may itself turn out to be a transport address.
        if (address == null || !JobHelper.isTransportAddress(address)) {
            result.address = throwIfFailed(executeAction(
                    new AddressSearchByPositionAction(addressSearchType, latitude, longitude, customerType)));
        }

        Address transportAddress = result.address;
        // An address that is already a meeting point needs no further choice, so the result goes
        // back with both flags false and meetingPoints null.
        if (transportAddress == null || JobHelper.isTransportMeetingPointAddress(transportAddress)) {
            return result;
        }

        TerminalMeetingPointsResponse meetingPointsResponse;
        // The airport check comes before the train station check, and the airport load also gets
        // the login customer types from ProfileUtils.
        if (JobHelper.isAirportAddress(transportAddress)) {
            meetingPointsResponse = throwIfFailed(executeAction(new LoadAirportMeetingPointListAction(
                    transportAddress, customerType, ProfileUtils.getLoginCustomerTypes())));
        } else if (JobHelper.isTrainStationAddress(transportAddress)) {
            meetingPointsResponse = throwIfFailed(executeAction(
                    new LoadTrainStationMPsListByTrainAddressAction(transportAddress, customerType)));
        } else {
            // Any other address ends here with both flags false.
            return result;
        }

        result.isCurrentPositionTransportAddress = true;
        // Whether a meeting point must be chosen is decided by JobHelper from the address; the
        // list is returned either way.
        result.isMeetingPointRequired = JobHelper.isMeetingPointRequired(transportAddress, true);
        // A fresh list is created, so once a transport address is found callers always get a list,
        // empty when the response or its meeting points are null.
        result.meetingPoints = new ArrayList<>();
        if (meetingPointsResponse != null && meetingPointsResponse.meetingPoints != null) {
            result.meetingPoints.addAll(meetingPointsResponse.meetingPoints);
        }
        return result;
    }

    /**
     * The network error is checked before the server error; with neither, the value is returned
     * and may be null.
     */
    private <T> T throwIfFailed(RestActionResult<T> actionResult) throws RestError {
        if (actionResult.networkError != null) {
            throw actionResult.networkError;
        }
        if (actionResult.serverError != null) {
            throw actionResult.serverError;
        }
        return actionResult.value;
    }

    /**
     * The fields are public; unset booleans stay false, and meetingPoints stays null unless
     * meeting points were loaded.
     */
    public static class Result implements Serializable {
        public boolean isCurrentPositionTransportAddress;
        public Address address;
        public ArrayList<Address> meetingPoints;
        public boolean isMeetingPointRequired;
    }
}
