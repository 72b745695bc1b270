/*
 * Declares synchronous Retrofit POST calls across a booking's life: delay and price calculation,
 * confirmation or a passenger's own offer, details and version checks, and the driver's position.
 * It also covers cancellation and its charge, hiding, favourites, archive and active history, and
 * a booking link. Each call sends its request as the body and returns the declared response, or
 * throws RestNetworkError or RestServerError. A 401 or 403 answer can reach ClientRestManager,
 * which logs the logged-in customers in again.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer.MakeOfferRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer.MakeOfferResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.ArrivalDelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.ArchiveBookingsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingVersionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedArchiveBookingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DriverDetailsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DriverPositionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.FavouriteBookingRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface BookingRestService {
    /**
     * Both delay calls take the same DelayRequest; the arrival variant answers with
     * ArrivalDelayResponse instead of DelayResponse.
     */
    @POST("/booking/delay")
    DelayResponse calculateDelay(@Body DelayRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/delay/arrival")
    ArrivalDelayResponse calculateArrivalDelay(@Body DelayRequest request) throws RestNetworkError, RestServerError;

    /**
     * Archive history needs ArchiveBookingsRequest, while the active list needs only
     * CustomerDataRequest.
     */
    @POST("/booking/history/archive")
    DetailedArchiveBookingsResponse loadFullJobsHistory(@Body ArchiveBookingsRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/history/active")
    DetailedBookingsResponse loadDetailedActiveBookings(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/price")
    PriceResponse calculatePrice(@Body PriceRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/confirm")
    ConfirmJobResponse confirmJob(@Body ConfirmJobRequest request) throws RestNetworkError, RestServerError;

    /**
     * Offers the passenger's own price for a service to the drivers.
     */
    @POST("/booking/offer")
    MakeOfferResponse makeOffer(@Body MakeOfferRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/details")
    BookingDetailsResponse loadJobDetails(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    /**
     * getJobVersion takes the same BookingRequest as loadJobDetails, but answers with its own
     * BookingVersionResponse rather than the full details.
     */
    @POST("/booking/version")
    BookingVersionResponse getJobVersion(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    /**
     * Driver details take DriverDetailsRequest rather than BookingRequest, and come back as
     * DriverPositionResponse.
     */
    @POST("/booking/driver")
    DriverPositionResponse getDriverDetails(@Body DriverDetailsRequest request) throws RestNetworkError, RestServerError;

    /**
     * Hiding, creating a favourite and removing a favourite report only a BaseResponse; creating
     * needs FavouriteBookingRequest, while removing needs just BookingRequest.
     */
    @POST("/booking/hide")
    BaseResponse hideBooking(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/favourite/create")
    BaseResponse createFavouriteBooking(@Body FavouriteBookingRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/favourite/remove")
    BaseResponse removeFavouriteBooking(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    /**
     * getCancellationCharge and cancelBooking share both request and response type, so the charge
     * seen before cancelling arrives in the same shape as the answer to the cancel itself.
     */
    @POST("/booking/cancellation/charge")
    CancelBookingResponse getCancellationCharge(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/cancel")
    CancelBookingResponse cancelBooking(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    /**
     * Like details, version, hide and cancel, the link call identifies the booking with
     * BookingRequest.
     */
    @POST("/booking/link")
    BookingLinkResponse loadBookingLink(@Body BookingRequest request) throws RestNetworkError, RestServerError;
}
