/*
 * Tracks whether GPS fixes are currently arriving and whether locations come from a mock provider.
 * The constructor injects fields through MetaHelper and reads minTime and minDistance from
 * preferences. It then registers a GNSS status callback on the main looper, which sets or clears
 * gpsAvailable depending on how recently currentPositionProvider produced a location.
 * isGpsAvailable answers from that flag, falling back to the last location's age and provider,
 * while isMockProviderEnabled caches its answer in mockProviderEnabled. The callback is
 * unregistered in finalize.
 */
package com.telsaria.china.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

public class LocationUtils {

    protected CurrentPositionProvider currentPositionProvider;
    protected LocationManager locationManager;
    protected SharedPreferences prefs;
    protected Application app;
    protected Logger logger;

    private boolean gpsAvailable = false;
    private int minTime;
    private int minDistance;

    protected boolean mockProviderEnabled = false;

    private GnssStatus.Callback gnssStatusCallback;

    public LocationUtils() {
        // Injection must come first because prefs, locationManager and currentPositionProvider are
        // used later in this constructor, and the callback logs through logger.
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);

        // Missing keys fall back to 5000 and 5. minTime is compared with elapsedRealtime
        // differences, so it is read as milliseconds.
        minTime = prefs.getInt("POSITION_SERVICE_MIN_TIME", 5000);
        minDistance = prefs.getInt("POSITION_SERVICE_MIN_DISTANCE", 5);

        gnssStatusCallback = new GnssStatus.Callback() {
            @Override
            public void onFirstFix(int ttffMillis) {
                logger.d("gps first fix");
                gpsAvailable = true;
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                long lastLocationTime = SystemClock.elapsedRealtime() - currentPositionProvider.getLastLocationElapsedRealtime();
                // A location counts as fresh within minTime plus a 1000 ms grace period. With
                // minTime 5000, a location 5999 ms old sets the flag and one 6000 ms old clears
                // it; the logging happens only when the flag changes.
                if (lastLocationTime < minTime + 1000) {
                    if (!gpsAvailable) {
                        logger.d("gps acquired");
                        gpsAvailable = true;
                    }
                } else {
                    if (gpsAvailable) {
                        logger.d("gps expired");
                        gpsAvailable = false;
                    }
                }
            }
        };
        locationManager.registerGnssStatusCallback(gnssStatusCallback, new Handler(Looper.getMainLooper()));
    }

    public boolean isGpsProviderEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The fallback age check runs only when minDistance is 0. For any other value
     * minDistanceChecked stays false, so the result is false whenever the flag is unset. When a
     * last location exists, its provider must also be gps or "fused".
     */
    public boolean isGpsAvailable() {
        if (gpsAvailable) {
            return true;
        }

        Location lastLocation = currentPositionProvider.getLocation();

        boolean minDistanceChecked = false;
        if (minDistance == 0) {
            minDistanceChecked = (SystemClock.elapsedRealtime() < currentPositionProvider.getLastLocationElapsedRealtime() + minTime + 1000L);
        }

        if (lastLocation != null) {
            String provider = lastLocation.getProvider();
            boolean fromGpsProvider = (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals("fused"));
            return minDistanceChecked && fromGpsProvider;
        } else {
            return minDistanceChecked;
        }
    }

    /**
     * A later satellite status update can overwrite the value set here.
     */
    public void setIsGpsAvailable(boolean gpsAvailable) {
        this.gpsAvailable = gpsAvailable;
    }

    @Override
    protected void finalize() throws Throwable {
        if (gnssStatusCallback != null && locationManager != null) {
            locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
        }

        super.finalize();
    }

    /**
     * On API 18 and later, the check uses the given location, else the provider's last location,
     * else the fused client's last location. Below API 18, any ALLOW_MOCK_LOCATION setting other
     * than "0" counts as enabled.
     */
    public boolean isMockProviderEnabled(ContentResolver resolver, Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (location == null) {
                Location lastLocation = currentPositionProvider.getLocation();
                if (lastLocation == null) {
                    FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(app);
                    Task<Location> locationResult = fusedLocationClient.getLastLocation();
                    try {
                        // Task.getResult throws IllegalStateException while the task is
                        // incomplete, which sends control to the catch. In that case this call
                        // returns the previous flag value, and the listener updates it later.
                        Location result = locationResult.getResult();
                        if (result != null) {
                            mockProviderEnabled = result.isFromMockProvider();
                        } else {
                            mockProviderEnabled = false;
                        }
                    } catch (Throwable t) {
                        // task not finished yet: update the flag once the location arrives
                        locationResult.addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                mockProviderEnabled = location != null && location.isFromMockProvider();
                            }
                        });
                    }
                } else {
                    mockProviderEnabled = lastLocation.isFromMockProvider();
                }
            } else {
                mockProviderEnabled = location.isFromMockProvider();
            }

        } else {
            mockProviderEnabled = !Settings.Secure.getString(resolver, Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }

        return mockProviderEnabled;
    }
}
