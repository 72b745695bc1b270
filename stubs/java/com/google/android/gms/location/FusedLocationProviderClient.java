// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fused location read from Android's {@link LocationManager}.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, android.location.LocationListener> updates = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = LocationFeed.locationManager(context);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            source.setResult(LocationFeed.lastLocation(locationManager));
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (updates) {
            android.location.LocationListener previous = updates.remove(callback);
            if (previous != null) {
                LocationFeed.stop(locationManager, previous);
            }
            try {
                updates.put(callback, LocationFeed.start(locationManager, request,
                        looper != null ? looper : Looper.getMainLooper(), new LocationFeed.Sink() {
                            @Override
                            public void onLocation(Location location) {
                                // Each fix comes alone in its own result, so a request with a max
                                // wait time never gets batched locations, unlike Play services.
                                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                            }
                        }));
                source.setResult(null);
            } catch (SecurityException e) {
                source.setException(e);
            }
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (updates) {
            android.location.LocationListener listener = updates.remove(callback);
            if (listener != null) {
                LocationFeed.stop(locationManager, listener);
            }
        }
        source.setResult(null);
        return source.getTask();
    }
}
