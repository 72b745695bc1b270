// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
