/*
 * Declares synchronous Retrofit POST calls for retail, corporate and anonymous login, logout, and
 * retail and corporate credential checks. It also covers the application version check and the
 * registration of a push notification token. Each call sends its request as the body and returns
 * the declared response, or throws RestNetworkError or RestServerError.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.AnonymousLoginRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.PushNotificationTokenRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LoginRestService {
    @POST("/login/retail")
    RetailLoginResponse loginRetail(@Body RetailLoginRequest request) throws RestNetworkError, RestServerError;

    @POST("/login/corporate")
    CorporateLoginResponse loginCorporate(@Body CorporateLoginRequest request) throws RestNetworkError, RestServerError;

    /**
     * Logout takes CustomerDataRequest, the same body that several data and booking calls use.
     */
    @POST("/logout")
    BaseResponse logout(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/login/anonymous")
    BaseResponse loginAnonymous(@Body AnonymousLoginRequest request) throws RestNetworkError, RestServerError;

    /**
     * The corporate check shares its request and response types with loginCorporate, while the
     * retail check reuses RetailLoginRequest but answers only with a BaseResponse.
     */
    @POST("/login/corporate/check")
    CorporateLoginResponse checkCorporateCredentials(@Body CorporateLoginRequest request) throws RestNetworkError, RestServerError;

    @POST("/login/retail/check")
    BaseResponse checkRetailCredentials(@Body RetailLoginRequest request) throws RestNetworkError, RestServerError;

    /**
     * The version check sends a DeviceDto directly as the body rather than a request wrapper.
     */
    @POST("/application/version")
    ApplicationVersionResponse checkApplicationVersion(@Body DeviceDto request) throws RestNetworkError, RestServerError;

    @POST("/login/push-token")
    BaseResponse setPushNotificationToken(@Body PushNotificationTokenRequest request) throws RestNetworkError, RestServerError;
}
