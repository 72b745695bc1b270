/*
 * Holds a route point as plain latitude and longitude doubles; the no-argument constructor leaves
 * both at 0.0.
 */
package com.telsaria.sherlock.mobile.client.dto.booking;

import java.io.Serializable;

/**
 * A point of a route.
 */
public class CoordinateDto implements Serializable {
    public double latitude;
    public double longitude;

    public CoordinateDto() {
    }

    public CoordinateDto(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
