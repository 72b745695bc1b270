// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Checks the device's location settings against location requests: a high-accuracy request
 * needs the GPS provider, any other request GPS or the network provider.
 */
public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.locationManager = LocationFeed.locationManager(context);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.getRequests()) {
            boolean satisfied = locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? gps : gps || network;
            if (!satisfied) {
                // A plain Exception here; the real client fails with an ApiException.
                source.setException(new Exception("Location settings are not satisfied"));
                return source.getTask();
            }
        }
        source.setResult(new LocationSettingsResponse(new LocationSettingsStates(gps)));
        return source.getTask();
    }
}
