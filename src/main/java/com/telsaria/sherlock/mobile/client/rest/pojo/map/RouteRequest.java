package com.telsaria.sherlock.mobile.client.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;

import java.util.List;

/**
 * Carries only the points; the route comes back in RouteResponse.
 */
public class RouteRequest {
    /**
     * The route's points in driving order: the first is the start, the last the end.
     */
    public List<CoordinateDto> coordinates;
}
