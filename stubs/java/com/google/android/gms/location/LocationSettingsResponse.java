// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

/**
 * The answer of a settings check that the requests can be served.
 */
public final class LocationSettingsResponse {

    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
