/*
 * Declares synchronous Retrofit POST calls for a customer's booking data: payment types, loyalty
 * cards and vouchers, the services available on a route and a check of them, and the start of a
 * booking. Each call sends its request object as the body and returns the declared response, or
 * throws RestNetworkError or RestServerError.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadLoyaltyCardsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadPaymentTypesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadVouchersResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.StartBookingRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface DataRestService {
    /**
     * Payment types, loyalty cards and vouchers all need only the shared CustomerDataRequest.
     */
    @POST("/data/payment-types")
    LoadPaymentTypesResponse loadPaymentTypes(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/data/loyalty-cards")
    LoadLoyaltyCardsResponse loadLoyaltyCards(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/data/vouchers")
    LoadVouchersResponse loadVouchers(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    /**
     * Services of the requested customer types available for a route (a pickup, and a drop-off and
     * a time when known).
     */
    @POST("/data/services")
    LoadServicesResponse loadServices(@Body LoadServicesRequest request) throws RestNetworkError, RestServerError;

    /**
     * checkServices uses CheckServicesRequest and CheckServicesResponse rather than the types of
     * loadServices.
     */
    @POST("/data/services/check")
    CheckServicesResponse checkServices(@Body CheckServicesRequest request) throws RestNetworkError, RestServerError;

    /**
     * startBooking returns BookingStartedResponse; nothing in this interface ties it to an earlier
     * service load.
     */
    @POST("/data/booking/start")
    BookingStartedResponse startBooking(@Body StartBookingRequest request) throws RestNetworkError, RestServerError;
}
