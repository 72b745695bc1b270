package com.telsaria.sherlock.mobile.client.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;

import java.util.List;
import java.util.UUID;

/**
 * Asks for one service's drivers inside the rectangle spanned by the two corners.
 */
public class DriverMapRequest {
    /**
     * Corners of the visible map area.
     */
    public CoordinateDto topLeft;
    public CoordinateDto bottomRight;
    public UUID serviceId;
    /**
     * The drivers whose cars the map already shows in that area.
     */
    public List<UUID> visibleDrivers;
}
