/*
 * Reply carrying a list of airlines, beside the status and error message from BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.airport;

import com.telsaria.sherlock.mobile.client.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class AirlineListResponse extends BaseResponse {
    public List<Airline> airlines;
}
