/*
 * Android service that registers itself as a location listener when created. GPS updates are
 * always requested; network-provider updates are requested only when USE_MOBILE_LOCATION_PROVIDER
 * is true, which is the default. Every fix goes into the shared CurrentPositionProvider. A last
 * known location seeds it when it is still empty. Listening lasts until onDestroy removes the
 * updates. Without fine-location permission the service stops itself right away.
 */
package com.telsaria.china.gps;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.telsaria.china.app.C;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.LocationUtils;

/**
 * Listens to the device's location providers while started and keeps the latest location in
 * CurrentPositionProvider. GPS is always used, the network provider when
 * USE_MOBILE_LOCATION_PROVIDER is set; update interval and distance come from the preferences.
 */
public class PositionService extends Service implements LocationListener {

    protected SharedPreferences prefs;
    protected LocationUtils locationUtils;
    protected CurrentPositionProvider positionProvider;
    protected LocationManager locationManager;
    protected Logger logger;

    public interface WaitPositionCallback {
        void received(Location location);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to run before anything else here, because prefs, locationManager and
        // logger are used just below.
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);

        // Without permission, stopSelf is called and onCreate returns, so no updates are
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            logger.w("no location permission, stopping");
            stopSelf();
            return;
        }

        // The defaults are 5000 ms between updates and 5 m of movement when the preferences hold
        // no value.
        int minTime = prefs.getInt(C.prefs.POSITION_SERVICE_MIN_TIME, 5000);
        int minDistance = prefs.getInt(C.prefs.POSITION_SERVICE_MIN_DISTANCE, 5);
        logger.i("start listening, minTime: %dms, minDistance: %dm", minTime, minDistance);

        requestUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance);
        if (prefs.getBoolean(C.prefs.USE_MOBILE_LOCATION_PROVIDER, true)) {
            requestUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance);
        }
    }

    /**
     * A provider that is not on the device is skipped with a warning, so no request is made for
     * it.
     */
    private void requestUpdates(String provider, int minTime, int minDistance) {
        if (!locationManager.getAllProviders().contains(provider)) {
            logger.w("no '%s' location provider", provider);
            return;
        }
        try {
            // The main looper is passed, so onLocationChanged and the status callbacks run on the
            // main thread.
            locationManager.requestLocationUpdates(provider, minTime, minDistance, this, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            // The last known location is used only while no location has been stored. With both
            // providers, the first provider that has one seeds the value, and the other does not
            // overwrite it.
            if (last != null && positionProvider.getLocation() == null) {
                positionProvider.setLocation(last);
            }
        } catch (SecurityException e) {
            logger.w("location updates from '%s' are not allowed", provider);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        logger.i("stop listening");
        // Updates are removed before super.onDestroy, so no callback arrives for a destroyed
        // service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        logger.v("location: %s", location);
        // A location from a mock provider is only logged; it is still stored below.
        if (locationUtils.isMockProviderEnabled(getContentResolver(), location)) {
            logger.w("location from a mock provider");
        }
        positionProvider.setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        logger.d("provider '%s' status %d", provider, status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        logger.i("provider '%s' enabled", provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        logger.i("provider '%s' disabled", provider);
    }
}
