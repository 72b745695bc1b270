/*
 * Declares two blocking Retrofit POST calls for map data: a route for a route request, and the
 * drivers' routes for a driver-map request.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.DriverMapRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.DriverMapResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface MapRestService {
    @POST("/map/route")
    RouteResponse loadRoute(@Body RouteRequest request) throws RestNetworkError, RestServerError;

    /**
     * Each call returns its own reply type.
     */
    @POST("/map/drivers")
    DriverMapResponse loadDriversRoutes(@Body DriverMapRequest request) throws RestNetworkError, RestServerError;
}
