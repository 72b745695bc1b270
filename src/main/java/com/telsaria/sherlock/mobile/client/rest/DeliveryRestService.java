/*
 * Declares one synchronous Retrofit call that POSTs a DeliverySignatureRequest and returns the raw
 * retrofit Response, so the caller reads the body bytes itself instead of getting a converted
 * object.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.delivery.DeliverySignatureRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface DeliveryRestService {
    /**
     * Answers with the signature image itself (PNG), not JSON.
     */
    @POST("/delivery/signature")
    Response loadSignature(@Body DeliverySignatureRequest request) throws RestNetworkError, RestServerError;
}
