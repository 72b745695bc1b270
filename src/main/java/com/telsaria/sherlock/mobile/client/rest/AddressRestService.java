/*
 * Declares synchronous Retrofit POST calls for three jobs: finding an address by position or by
 * free-text query, completing an address's details, and loading the airport, train station, ship
 * terminal and special place hierarchies. The last group also covers meeting points, airlines and
 * flight data. Each request object is sent as the body and converted by the adapter's converter.
 * The answer comes back as the declared response type, and failures are thrown as RestNetworkError
 * or RestServerError.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.MeetingPointListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.MeetingPointListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.AirlineListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.AirlineListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.FlightInfoRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.FlightInfoResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressDetailsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByPositionRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.LoadSpecialPlaceFullResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Address search and the transport and special place hierarchies. The hierarchy calls answer with
 * addresses only when the hierarchy changed after the request's date.
 */
public interface AddressRestService {
    /**
     * The position search and loadAddressDetails share AddressResponse, so a looked-up address and
     * a completed address arrive in the same shape, while the query search has its own response
     * type.
     */
    @POST("/address/search/position")
    AddressResponse searchAddressByPosition(@Body AddressSearchByPositionRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/search/query")
    AddressSearchByQueryResponse searchAddressByQuery(@Body AddressSearchByQueryRequest request) throws RestNetworkError, RestServerError;

    /**
     * Completes an address known only by its caption or place id with its position.
     */
    @POST("/address/details")
    AddressResponse loadAddressDetails(@Body AddressDetailsRequest request) throws RestNetworkError, RestServerError;

    /**
     * The airport, train and ship hierarchies take the same LoadAddressHierarchyRequest and return
     * the same LoadAddressHierarchyResponse, and differ only in their path.
     */
    @POST("/address/airport/hierarchy")
    LoadAddressHierarchyResponse loadAirportHierarchy(@Body LoadAddressHierarchyRequest request) throws RestNetworkError, RestServerError;

    /**
     * Meeting points are loaded apart from the hierarchy with MeetingPointListRequest; special
     * places use that same request and response on a path of their own.
     */
    @POST("/address/airport/meetingPoints")
    MeetingPointListResponse loadAirportMeetingPoints(@Body MeetingPointListRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/airport/airlines")
    AirlineListResponse loadAirlines(@Body AirlineListRequest request) throws RestNetworkError, RestServerError;

    /**
     * Flight information has its own request type, and nothing in this interface requires calling
     * loadAirlines first.
     */
    @POST("/address/airport/flight")
    FlightInfoResponse loadFlightInfo(@Body FlightInfoRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/train/hierarchy")
    LoadAddressHierarchyResponse loadTrainStationHierarchy(@Body LoadAddressHierarchyRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/ship/hierarchy")
    LoadAddressHierarchyResponse loadShipTerminalHierarchy(@Body LoadAddressHierarchyRequest request) throws RestNetworkError, RestServerError;

    /**
     * Unlike the transport hierarchies, the special place hierarchy takes the same request but
     * answers with LoadSpecialPlaceFullResponse.
     */
    @POST("/address/specialPlace/hierarchy")
    LoadSpecialPlaceFullResponse loadSpecialPlaceHierarchy(@Body LoadAddressHierarchyRequest request) throws RestNetworkError, RestServerError;

    @POST("/address/specialPlace/meetingPoints")
    MeetingPointListResponse loadSpecialPlaceMeetingPoints(@Body MeetingPointListRequest request) throws RestNetworkError, RestServerError;
}
