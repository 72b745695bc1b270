package com.telsaria.sherlock.mobile.client.rest.pojo.address.airport;

import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

/**
 * Read arrivalDetails only after the inherited status has been checked.
 */
public class FlightInfoResponse extends BaseResponse {
    /**
     * The flight's arrival: time, number, origin and airline.
     */
    public ArrivalDetails arrivalDetails;
}
