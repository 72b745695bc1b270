/*
 * Stores one driver position as plain doubles plus a time, and converts to and from the maps
 * LatLng type on demand.
 */
package com.telsaria.sherlock.mobile.client.dto.driver;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A driver position reported at timestamp (milliseconds since the epoch).
 */
public class DriverRouteData implements Serializable {
    public double latitude;
    public double longitude;
    public long timestamp;

    public DriverRouteData() {
    }

    public DriverRouteData(double latitude, double longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }

    /**
     * Builds a new LatLng on each call, so later field changes do not alter one already returned.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public void setLatLng(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }
}
