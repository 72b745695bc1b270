/*
 * Response carrying a service id and a list of driver route data, both null until set, on top of
 * the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;
import java.util.UUID;

public class DriverMapResponse extends BaseResponse {
    public UUID serviceId;
    public List<DriverRouteDto> driverData;
}
