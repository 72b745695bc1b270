/*
 * Retrofit interface declaring the credit-card endpoints. Every call is a POST whose body is the
 * request object and whose return type is the parsed response, so callers block until the server
 * answers. Failures surface as RestNetworkError or RestServerError. Saving a card has a separate
 * save endpoint and a complete endpoint, and there are also endpoints to delete cards, load the
 * stored list and obtain a MasterCard session.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.CompleteSaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.DeleteCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.LoadCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.LoadCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.MasterCardSessionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardResponse;

import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface CreditCardRestService {
    @Headers({
            "Accept: */*",
            "BrowserColorDepth: 32",
            "BrowserJavaEnabled: true"
    })
    @POST("/creditCard/save")
    SaveCreditCardResponse saveCreditCard(@Header("BrowserLanguage") String browserLanguage,
                                          @Header("BrowserScreenHeightPixels") int screenHeightPixels,
                                          @Header("BrowserScreenWidthPixels") int screenWidthPixels,
                                          @Header("BrowserUtcTimeDifferenceMinutes") int utcTimeDifferenceMinutes,
                                          @Body SaveCreditCardRequest request)
            throws RestNetworkError, RestServerError;

    /**
     * This method has the same path, headers and parameters as saveCreditCard, so the two send
     * identical requests and differ only in name.
     */
    @Headers({
            "Accept: */*",
            "BrowserColorDepth: 32",
            "BrowserJavaEnabled: true"
    })
    @POST("/creditCard/save")
    SaveCreditCardResponse saveEppNewCreditCard(@Header("BrowserLanguage") String browserLanguage,
                                          @Header("BrowserScreenHeightPixels") int screenHeightPixels,
                                          @Header("BrowserScreenWidthPixels") int screenWidthPixels,
                                          @Header("BrowserUtcTimeDifferenceMinutes") int utcTimeDifferenceMinutes,
                                          @Body SaveCreditCardRequest request)
            throws RestNetworkError, RestServerError;

    /**
     * Posts to the complete path with a CompleteSaveCreditCardRequest and returns the same
     * SaveCreditCardResponse type as the save call.
     */
    @POST("/creditCard/save/complete")
    SaveCreditCardResponse completeSaveCreditCard(@Body CompleteSaveCreditCardRequest request)
            throws RestNetworkError, RestServerError;

    @POST("/creditCard/delete")
    DeleteCreditCardResponse deleteCreditCard(@Body DeleteCreditCardRequest request)
            throws RestNetworkError, RestServerError;

    /**
     * Returns a LoadCreditCardResponse whose creditCards list holds ShortCreditCard entities.
     */
    @POST("/creditCard/load")
    LoadCreditCardResponse loadCreditCards(@Body LoadCreditCardRequest request)
            throws RestNetworkError, RestServerError;

    /**
     * This call needs only a generic CustomerRequest body rather than a card-specific request
     * type.
     */
    @POST("/creditCard/master-card/session")
    MasterCardSessionResponse loadMasterCardSession(@Body CustomerRequest request)
            throws RestNetworkError, RestServerError;
}
