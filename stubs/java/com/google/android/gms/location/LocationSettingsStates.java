// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

/**
 * Which location sources the device settings allow.
 */
public final class LocationSettingsStates {

    private final boolean gpsUsable;

    LocationSettingsStates(boolean gpsUsable) {
        this.gpsUsable = gpsUsable;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }
}
