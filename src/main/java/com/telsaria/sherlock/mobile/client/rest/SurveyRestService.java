/*
 * Declares the rating calls as blocking Retrofit POSTs. They load a booking's survey and tip
 * range, confirm survey answers and tips, and list unrated bookings for one customer type. The two
 * loads take a booking request. The two confirmations return only a BaseResponse with its status
 * and error message.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.ConfirmSurveyRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.ConfirmTipsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.SurveyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.TipsRangeResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.UnratedBookingResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface SurveyRestService {
    @POST("/survey/load")
    SurveyResponse loadSurvey(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    @POST("/survey/tips/range")
    TipsRangeResponse loadTipsRange(@Body BookingRequest request) throws RestNetworkError, RestServerError;

    @POST("/survey/confirm")
    BaseResponse confirmSurvey(@Body ConfirmSurveyRequest request) throws RestNetworkError, RestServerError;

    @POST("/survey/tips")
    BaseResponse confirmTips(@Body ConfirmTipsRequest request) throws RestNetworkError, RestServerError;

    /**
     * Takes a single customer type rather than a booking, unlike the other calls here.
     */
    @POST("/survey/unrated")
    UnratedBookingResponse loadUnratedBookings(@Body CustomerRequest request) throws RestNetworkError, RestServerError;
}
