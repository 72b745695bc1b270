/*
 * Wraps the Google Play fused location and settings clients to give either one last-known location
 * through a callback or a repeating stream of passenger locations. Both paths first reject denied
 * location permissions. They then ask the settings client whether a high-accuracy request can be
 * met, and require usable GPS before reading the last known location. On every cycle the stream
 * also checks foreground state, login and the server and local sharing switches in preferences,
 * then resubscribes after a delay taken from preferences. The app, logger and prefs fields are
 * injected in the constructor, and both clients are created lazily on first use.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LocationUtils {

    /**
     * Static lock shared by all instances; it guards the lazy creation of both clients.
     */
    private static final Object monitor = new Object();
    protected Application app;
    protected Logger logger;
    protected SharedPreferences prefs;

    private FusedLocationProviderClient locationProviderClient;
    private SettingsClient settingsClient;

    public LocationUtils() {
        MetaHelper.inject(this);
    }

    /**
     * Checks, locks and checks again, so concurrent first calls create one client and later calls
     * skip the lock.
     */
    private FusedLocationProviderClient getLocationProviderClient() {
        if (locationProviderClient == null) {
            synchronized (monitor) {
                if (locationProviderClient == null) {
                    locationProviderClient = LocationServices.getFusedLocationProviderClient(app);
                }
            }
        }
        return locationProviderClient;
    }

    private SettingsClient getSettingsClient() {
        if (settingsClient == null) {
            synchronized (monitor) {
                if (settingsClient == null) {
                    settingsClient = LocationServices.getSettingsClient(app);
                }
            }
        }
        return settingsClient;
    }

    /**
     * Reports failure through callback.onError for denied permissions, a failed settings check,
     * unusable GPS or a failed location task. onSuccess can receive null, because the fused
     * provider returns null when it holds no recent location.
     */
    @SuppressWarnings("MissingPermission")
    public void getLastLocation(final Callback<Location> callback) {
        ArrayList<String> permissions = PermissionsUtils.getDeniedLocationPermissions(app);
        if (ArrayUtils.isNotEmpty(permissions)) {
            callback.onError();
            return;
        }

        // This request only describes the settings to check; no location updates are requested.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        getSettingsClient().checkLocationSettings(builder.build())
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        if (locationSettingsResponse.getLocationSettingsStates().isGpsUsable()) {
                            getLocationProviderClient().getLastLocation()
                                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                                        @Override
                                        public void onSuccess(Location location) {
                                            callback.onSuccess(location);
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            callback.onError();
                                        }
                                    });
                        } else {
                            callback.onError();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onError();
                    }
                });
    }

    /**
     * Each run checks permissions, settings and switches, emits at most one location and then
     * completes; repeatWhen resubscribes after the delay, so polling goes on until unsubscribed.
     * Denied permissions complete silently, while failed switches also call
     * locationCallback.onError. The subscriber never receives onError, so no failure ends the
     * repeat.
     */
    @SuppressWarnings("MissingPermission")
    public Observable<Location> createShowPassengerLocationObservable(final Callback<Location> locationCallback) {

        return Observable.create((Subscriber<? super Location> subscriber) -> {
            ArrayList<String> permissions = PermissionsUtils.getDeniedLocationPermissions(app);
            if (ArrayUtils.isNotEmpty(permissions)) {
                subscriber.onCompleted();
                return;
            }

            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            getSettingsClient().checkLocationSettings(builder.build())
                    .addOnSuccessListener(locationSettingsResponse -> {
                        // The local switch must be both stored and true, so an absent key stops
                        // the run even when the server switch is on. The cast requires app to be a
                        // SherlockClientApplication.
                        if (!locationSettingsResponse.getLocationSettingsStates().isGpsUsable()
                                || !((SherlockClientApplication) app).getCurrentLifecycleState().isAtLeast(Lifecycle.State.STARTED)
                                || !prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false)
                                || !ProfileUtils.checkAlreadyLogin()
                                || !prefs.contains("SHOW_PASSENGER_LOCATION_LOCAL")
                                || BooleanUtils.isFalse(prefs.getBoolean("SHOW_PASSENGER_LOCATION_LOCAL", false))) {
                            locationCallback.onError();
                            subscriber.onCompleted();
                            return;
                        }

                        getLocationProviderClient().getLastLocation()
                                .addOnSuccessListener(location -> {
                                    // A null last location completes without emitting, so the
                                    // repeat is still triggered and polling continues.
                                    if (location != null) {
                                        subscriber.onNext(location);
                                    }
                                    subscriber.onCompleted();
                                })
                                .addOnFailureListener(e -> subscriber.onCompleted());
                    })
                    .addOnFailureListener(e -> subscriber.onCompleted());
        })
                .repeatWhen(objectObservable -> {
                    // The handler runs once per subscription, so the flag and interval are read at
                    // that point and kept for it. The server interval applies only when the server
                    // switch is on and the value is at least 5: 30 gives a 30 second delay, while
                    // 3, or a disabled switch, gives 10 seconds.
                    boolean isServerShowPassengerLocationEnabled = prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false);
                    int serverShowPassengerLocationUpdateInterval = prefs.getInt("SHOW_PASSENGER_LOCATION_UPDATE_INTERVAL_SERVER", 10);
                    return objectObservable.delay(isServerShowPassengerLocationEnabled && serverShowPassengerLocationUpdateInterval >= 5 ? serverShowPassengerLocationUpdateInterval : 10, TimeUnit.SECONDS);
                }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnNext(locationCallback::onSuccess);
    }

    /**
     * Result contract for both location paths; onError carries no detail, so callers cannot tell
     * which check failed.
     */
    public interface Callback<T> {

        public void onSuccess(T result);

        public void onError();
    }
}
