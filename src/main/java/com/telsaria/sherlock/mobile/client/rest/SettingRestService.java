/*
 * Declares the settings calls as blocking Retrofit POSTs: system settings with an empty body,
 * booking settings for a list of customer types, and initial settings for a phone request. Each
 * returns its own settings reply.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.BookingSettingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.SystemSettingsResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface SettingRestService {
    /**
     * The call needs no parameters; the body only carries an empty object.
     */
    @POST("/settings/system")
    SystemSettingsResponse getSystemSettings(@Body Object body) throws RestNetworkError, RestServerError;

    /**
     * Takes a list of customer types, so one call covers every type passed.
     */
    @POST("/settings/booking")
    BookingSettingsResponse getBookingSettings(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/settings/initial")
    InitialSettingsResponse loadInitialSettings(@Body PhoneRequest request) throws RestNetworkError, RestServerError;
}
