// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry points to fused location, which here reads Android's {@link LocationManager}.
 */
public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new ClientFusedLocationApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    /**
     * Updates requested through a client stop with the first fix that arrives after the client
     * was disconnected.
     */
    private static final class ClientFusedLocationApi implements FusedLocationProviderApi {

        private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            checkConnected(client);
            return LocationFeed.lastLocation(LocationFeed.locationManager(client.getContext()));
        }

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            checkConnected(client);
            final LocationManager manager = LocationFeed.locationManager(client.getContext());
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            final android.location.LocationListener[] self = new android.location.LocationListener[1];
            synchronized (updates) {
                android.location.LocationListener previous = updates.remove(listener);
                if (previous != null) {
                    LocationFeed.stop(manager, previous);
                }
                // Only the request's interval reaches Android's providers, so its priority changes
                // nothing here, whereas the Play services fused provider picks its sources and
                // power use by priority.
                self[0] = LocationFeed.start(manager, request, looper, new LocationFeed.Sink() {
                    @Override
                    public void onLocation(Location location) {
                        if (client.isConnected()) {
                            listener.onLocationChanged(location);
                            return;
                        }
                        LocationFeed.stop(manager, self[0]);
                        synchronized (updates) {
                            updates.remove(listener, self[0]);
                        }
                    }
                });
                updates.put(listener, self[0]);
            }
        }

        private static void checkConnected(GoogleApiClient client) {
            if (!client.hasConnectedApi(API)) {
                throw new IllegalStateException("GoogleApiClient is not connected to LocationServices.API");
            }
        }
    }
}
