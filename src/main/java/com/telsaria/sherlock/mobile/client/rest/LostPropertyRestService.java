/*
 * Declares the lost-property calls as a Retrofit interface. Each method POSTs its request object
 * as the body to a path under the adapter's endpoint and blocks the calling thread until the typed
 * reply arrives. Listing takes a booking request, while add, edit and delete share one request
 * type and one reply type.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LostPropertyRestService {
    @POST("/lost-property/list")
    LostPropertyListResponse loadLostProperties(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    /**
     * Edit and delete reuse this request and reply type, so only the path tells the server which
     * change is meant.
     */
    @POST("/lost-property/add")
    LostPropertyResponse addLostProperty(@Body LostPropertyRequest request) throws RestNetworkError, RestServerError;

    @POST("/lost-property/edit")
    LostPropertyResponse editLostProperty(@Body LostPropertyRequest request) throws RestNetworkError, RestServerError;

    @POST("/lost-property/delete")
    LostPropertyResponse deleteLostProperty(@Body LostPropertyRequest request) throws RestNetworkError, RestServerError;
}
