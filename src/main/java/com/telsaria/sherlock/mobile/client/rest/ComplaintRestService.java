/*
 * Declares one synchronous Retrofit call that POSTs a ComplaintRequest as the body and answers
 * with a BaseResponse, or throws RestNetworkError or RestServerError.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.complaint.ComplaintRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ComplaintRestService {
    @POST("/complaint")
    BaseResponse createComplaint(@Body ComplaintRequest request) throws RestNetworkError, RestServerError;
}
