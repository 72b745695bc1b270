/*
 * Declares two blocking Retrofit POSTs on the agreement policy, one to check it and one to accept
 * it, each for a single customer type and each returning a PolicyAgreementResponse.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PolicyRestService {
    @POST("/policy/check")
    PolicyAgreementResponse checkAgreementPolicy(@Body CustomerRequest request) throws RestNetworkError, RestServerError;

    @POST("/policy/accept")
    PolicyAgreementResponse acceptAgreementPolicy(@Body CustomerRequest request) throws RestNetworkError, RestServerError;
}
