/*
 * Response with route coordinates, plus distance, duration and duration in traffic as boxed longs
 * that may be null, and a recalculated-locally flag.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class RouteResponse extends BaseResponse {
    public List<CoordinateDto> route;
    public Long distance;
    public Long duration;
    public Long durationInTraffic;
    public boolean recalculatedLocally;
}
