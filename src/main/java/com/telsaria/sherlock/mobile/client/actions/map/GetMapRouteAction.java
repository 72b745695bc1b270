/*
 * Asks the map service for the route through the given points. Each LatLng is turned into a
 * CoordinateDto in the order passed, and the response is returned unchanged.
 */
package com.telsaria.sherlock.mobile.client.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.MapRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteResponse;

import java.util.ArrayList;

/**
 * The driving route through the points, in their order, with its distance and duration.
 */
public class GetMapRouteAction extends ClientRestAction<RouteResponse> {

    private LatLng[] coordinates;

    /**
     * Varargs lets callers pass the points directly or as an array, and the array is stored as
     * given.
     */
    public GetMapRouteAction(LatLng... coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    protected RouteResponse execute(ClientRestManager rest) throws RestError {
        RouteRequest request = new RouteRequest();
        request.coordinates = new ArrayList<>();
        // An empty array sends an empty list, while a null array or a null point throws
        // NullPointerException here.
        for (LatLng coordinate : coordinates) {
            request.coordinates.add(new CoordinateDto(coordinate.latitude, coordinate.longitude));
        }
        return rest.getService(MapRestService.class).loadRoute(request);
    }
}
