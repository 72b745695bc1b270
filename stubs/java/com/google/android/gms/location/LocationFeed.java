// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fuses Android's location providers: the newest known fix of any provider, and updates from
 * every enabled provider but the passive one.
 */
final class LocationFeed {

    interface Sink {
        void onLocation(Location location);
    }

    private LocationFeed() {
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static Location lastLocation(LocationManager manager) {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null
                    || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = location;
            }
        }
        return newest;
    }

    static android.location.LocationListener start(LocationManager manager, LocationRequest request,
                                                   Looper looper, final Sink sink) {
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                sink.onLocation(location);
            }
        };
        for (String provider : updateProviders(manager)) {
            // Each enabled provider but the passive one reports to the sink on its own, so fixes
            // from GPS and network arrive side by side, unblended, unlike the Play services fused
            // provider, which merges its sources into one stream.
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        }
        return listener;
    }

    static void stop(LocationManager manager, android.location.LocationListener listener) {
        manager.removeUpdates(listener);
    }

    private static List<String> updateProviders(LocationManager manager) {
        List<String> providers = new ArrayList<>();
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }
}
