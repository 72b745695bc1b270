package com.telsaria.sherlock.mobile.client.dto.driver;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * The recent positions of one driver, oldest first.
 */
public class DriverRouteDto implements Serializable {
    public UUID driverId;
    /**
     * Index 0 holds the oldest position.
     */
    public List<DriverRouteData> routeData;
}
