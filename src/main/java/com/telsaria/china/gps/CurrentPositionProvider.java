package com.telsaria.china.gps;

import android.location.Location;
import android.os.SystemClock;

/**
 * Holds the latest device location and when (elapsed realtime) it was received.
 */
public class CurrentPositionProvider {

    private volatile Location location;
    private volatile long lastLocationElapsedRealtime;

    public Location getLocation() {
        return location;
    }

    /**
     * 0 until the first location arrives.
     */
    public long getLastLocationElapsedRealtime() {
        return lastLocationElapsedRealtime;
    }

    public void setLocation(Location location) {
        this.location = location;
        // Elapsed realtime keeps counting during deep sleep and ignores wall-clock changes. A null
        // location is stamped too.
        this.lastLocationElapsedRealtime = SystemClock.elapsedRealtime();
    }
}
