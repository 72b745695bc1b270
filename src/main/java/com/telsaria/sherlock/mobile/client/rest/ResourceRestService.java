package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.resources.LoadResourceRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The retrofit Response is handed back undecoded, so the caller reads its body stream itself.
 */
public interface ResourceRestService {
    /**
     * Answers with the resource's bytes as they are, not with JSON.
     */
    @POST("/resource")
    Response loadResource(@Body LoadResourceRequest request) throws RestNetworkError, RestServerError;
}
