/*
 * Declares the passenger calls as blocking Retrofit POSTs: loading the contacts available for a
 * request, and sending the passenger's location.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.LoadAvailableContactsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.LoadAvailableContactsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.PassengerLocationRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PassengerRestService {
    @POST("/passenger/contacts")
    LoadAvailableContactsResponse loadAvailableContacts(@Body LoadAvailableContactsRequest request) throws RestNetworkError, RestServerError;

    /**
     * Only a plain BaseResponse comes back, so the caller learns just the status and error
     * message.
     */
    @POST("/passenger/location")
    BaseResponse updateLocation(@Body PassengerLocationRequest request) throws RestNetworkError, RestServerError;
}
