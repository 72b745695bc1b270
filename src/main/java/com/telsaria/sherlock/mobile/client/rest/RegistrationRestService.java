/*
 * Declares the registration and password calls as blocking Retrofit POSTs. All but the
 * registration itself take only a phone request. Registration returns a RegistrationResponse and
 * password recovery a PhoneResponse. The check, resend, call and phone-validation calls return a
 * plain BaseResponse, carrying just a status and an error message.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.RegistrationRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.RegistrationResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface RegistrationRestService {
    @POST("/registration/check")
    BaseResponse checkUserRegistrationInfo(@Body PhoneRequest request) throws RestNetworkError, RestServerError;

    @POST("/registration")
    RegistrationResponse registration(@Body RegistrationRequest request) throws RestNetworkError, RestServerError;

    /**
     * Unlike resend and call, recovery answers with a PhoneResponse rather than a bare
     * BaseResponse.
     */
    @POST("/registration/password/recovery")
    PhoneResponse recoveryPassword(@Body PhoneRequest request) throws RestNetworkError, RestServerError;

    @POST("/registration/password/resend")
    BaseResponse resendPassword(@Body PhoneRequest request) throws RestNetworkError, RestServerError;

    @POST("/registration/password/call")
    BaseResponse requestCall(@Body PhoneRequest request) throws RestNetworkError, RestServerError;

    @POST("/registration/phone/validate")
    BaseResponse validatePhone(@Body PhoneRequest request) throws RestNetworkError, RestServerError;
}
