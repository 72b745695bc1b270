/*
 * Retrofit interface for customer profile calls. It covers loading and saving profile details,
 * changing phone and password, and working with referral codes. Every method is a blocking POST
 * that raises RestNetworkError or RestServerError on failure. Calls that only report an outcome
 * return a plain BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ChangePasswordRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ChangePhoneRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ChangeProfileRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadReferralCodeResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ReferralCodeRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ProfileRestService {
  @POST("/profile/details/load")
  LoadProfileDetailsResponse loadDetails(@Body LoadProfileDetailsRequest request) throws RestNetworkError, RestServerError;

  /**
   * The save, phone and password calls return only a BaseResponse, so success or failure must be
   * read from its status.
   */
  @POST("/profile/details/save")
  BaseResponse saveProfileDetails(@Body ChangeProfileRequest request) throws RestNetworkError, RestServerError;

  @POST("/profile/phone")
  BaseResponse changeProfilePhone(@Body ChangePhoneRequest request) throws RestNetworkError, RestServerError;

  @POST("/profile/password")
  BaseResponse changeProfilePassword(@Body ChangePasswordRequest request) throws RestNetworkError, RestServerError;

  /**
   * Loading the referral code takes just a generic CustomerRequest.
   */
  @POST("/profile/referral/code")
  LoadReferralCodeResponse loadReferralCode(@Body CustomerRequest request) throws RestNetworkError, RestServerError;

  /**
   * This endpoint and the apply endpoint below take the same ReferralCodeRequest body; only the
   * path differs.
   */
  @POST("/profile/referral/check")
  BaseResponse checkReferralCode(@Body ReferralCodeRequest request) throws RestNetworkError, RestServerError;

  /**
   * Enters another customer's referral code, which gives this customer a voucher.
   */
  @POST("/profile/referral/apply")
  BaseResponse applyInvitationCode(@Body ReferralCodeRequest request) throws RestNetworkError, RestServerError;
}
