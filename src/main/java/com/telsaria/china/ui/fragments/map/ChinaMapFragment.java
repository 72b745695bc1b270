/*
 * Shows a Google map that follows the device position and moves the camera on request. onCreate
 * must run injection first, because the delegator, logger and subscription handler are used right
 * after it; most lifecycle calls are then forwarded to the delegator. The map reference is set
 * only in onMapReady, so getMap returns null until then. Each location fix flows from
 * onLocationChanged to updatePosition, which creates or animates the position marker and, with
 * auto-centering on, moves the camera. Subclasses start tracking with startPositionTask;
 * unbindServices stops it on destroy.
 */
package com.telsaria.china.ui.fragments.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.geometry.Point;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.C;
import com.telsaria.china.gps.PositionService;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.china.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import org.brooth.jeta.eventbus.SubscriptionHandler;

public class ChinaMapFragment extends SupportMapFragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnMapReadyCallback {

    protected Logger logger;

    protected ActionExecutor executor;
    protected UiUtils uiUtils;
    protected DialogManager dialogManager;
    protected RouteUtils routeUtils;
    protected ChinaFragmentDelegator delegator;
    protected SharedPreferences prefs;

    protected SubscriptionHandler subscriptionHandler;

    private GoogleMap googleMap;

    // true while an animated camera move is running
    protected boolean cameraAnimating = false;

    protected GoogleApiClient googleApiClient;
    /**
     * When true, each location update recenters the camera unless an animated camera move is
     * running.
     */
    protected boolean autoCentering = false;
    /**
     * Created on the first fix and animated on later ones; null until then.
     */
    protected Marker positionMarker = null;
    protected Circle positionAccuracyCircle = null;
    /**
     * Callers waiting for a first fix; null when nobody waits, and reset to null once they have
     * been served.
     */
    protected List<PositionService.WaitPositionCallback> waitPositionCallbacks;
    /**
     * Decides only whether the accuracy circle is created with the marker; on later fixes false
     * just hides an existing circle.
     */
    protected boolean drawPositionAccuracyCircle = false;
    // if true, the camera is moved to the default location once the map is ready
    protected boolean useDefaultLocation = false;
    /**
     * Reset by startPositionTask, then updated to the zoom the camera settles on, so
     * auto-centering keeps the user's zoom.
     */
    protected float positionZoomLevel = C.DEFAULT_LOCATION_ZOOM;
    protected boolean panoramicView = false;
    protected boolean animateByDefault = true;
    /**
     * When true, onConnected feeds the last known location in at once instead of waiting for an
     * update.
     */
    protected boolean gotoExistingPosition = true;


    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // With a retained instance onCreate does not run again, so a non-null delegator marks a
        // re-attach and the activity-scoped fields are injected again for the new activity.
        super.onAttach(activity);
        if (delegator != null) {
            MetaHelper.inject(this, activity);
            delegator.attach(this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, which is why onAttach handles
        // re-injection.
        setRetainInstance(true);
        // Fragment injections
        MetaHelper.inject(this);
        // ActivityScoped dependencies injection
        MetaHelper.inject(this, getActivity());

        // Order matters: the delegator must have been injected above before it is attached and
        // created.
        MetaHelper.createLoggers(this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        delegator.attach(this);
        delegator.onCreate(savedInstanceState);

        // Makes the first onMapReady jump once to the default location.
        useDefaultLocation = true;
        bindServices(getActivity().getApplicationContext());
        if (delegator.isGooglePlayServicesAvailable()) {
            try {
                // A non-zero status from the initializer is shown as the Play services error
                // dialog; any exception is rethrown unchecked and ends the app.
                int result = MapsInitializer.initialize(getActivity().getApplicationContext());
                if (result != 0) {
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), result, C.requests.REQUEST_FIX_PLAY_SERVICES).show();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Wrapping the map view lets TouchableWrapper see every touch before the map handles it.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.addView(view);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without Play services the map is never requested, so googleMap stays null and the camera
        // methods have no map.
        if (delegator.isGooglePlayServicesAvailable()) {
            getMapAsync(this);
        }
    }

    /**
     * Runs from onMapReady after googleMap is set; hides the indoor level picker and map toolbar
     * and shows zoom controls.
     */
    protected void initViews() {
        delegator.initViews();
        UiSettings uiSetting = googleMap.getUiSettings();
        uiSetting.setIndoorLevelPickerEnabled(false);
        uiSetting.setZoomControlsEnabled(true);
        uiSetting.setMapToolbarEnabled(false);
    }

    protected void setDefaultLocation() {
        if (useDefaultLocation) {
            LatLng defaultPosition = getDefaultPosition();
            if (defaultPosition != null) {
                gotoLocation(defaultPosition, C.DEFAULT_LOCATION_ZOOM, false);
            }
            // Cleared even when no default exists, so this one-shot jump never repeats on a later
            // map-ready call.
            useDefaultLocation = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegator.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegator.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegator.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegator.onDetach();
    }

    @Override
    public void onDestroy() {
        GoogleMap map = getMap();
        // The listener is cleared before super.onDestroy; unbindServices below stops the location
        // client.
        if (map != null) {
            map.setOnCameraChangeListener(null);
        }

        super.onDestroy();
        delegator.onDestroy();
        subscriptionHandler.unregisterAll();
        unbindServices(getActivity().getApplicationContext());
    }

    /**
     * Hook for subclasses, called from onCreate with the application context; does nothing here.
     */
    protected void bindServices(Context context) {
        // for Override
    }

    protected void unbindServices(Context context) {
        stopPositionTask();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // High-accuracy updates every LOCATION_REQUEST_INTERVAL ms, delivered to onLocationChanged
        // of this fragment.
        LocationRequest req = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(LOCATION_REQUEST_INTERVAL);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, req, this);

        // location changes may not arrive while the device stays still, so take the last location explicitly
        if (gotoExistingPosition) {
            // The last known location may be null when none is known; then the first update is
            // awaited.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location != null)
                onLocationChanged(location);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logged; nothing here reconnects.
        logger.w("onConnectionSuspended(%d)", cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        logger.w("onConnectionFailed(%s)", result.getErrorMessage());
    }

    protected Location currentPosition;
    /**
     * Milliseconds between requested location updates.
     */
    public static final int LOCATION_REQUEST_INTERVAL = 1000;

    @Override
    public void onLocationChanged(Location location) {
        // Kept so getPosition can answer at once and the waiting callbacks get the same fix.
        currentPosition = location;

        updatePosition(location);

        // send blocked requests to locate user
        if (waitPositionCallbacks != null) {
            for (PositionService.WaitPositionCallback callback : waitPositionCallbacks) {
                callback.received(location);
            }
            waitPositionCallbacks = null;
        }
    }


    protected void startPositionTask() {
        // Panoramic mode starts at its own zoom, the default mode at the standard location zoom.
        positionZoomLevel = getDefaultPositionZoom();
        // The client is built once and reused; each call connects it again.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        googleApiClient.connect();

        // Once the map has loaded, a camera-idle listener copies the settled zoom into
        // positionZoomLevel.
        getMapAsync(googleMap1 -> googleMap1.setOnMapLoadedCallback(() -> getMapAsync(googleMap2 -> {
            // remember the zoom level the camera settles on
            googleMap2.setOnCameraIdleListener(() -> getMapAsync(googleMap3 -> positionZoomLevel = googleMap3.getCameraPosition().zoom));
        })));
    }


    protected void stopPositionTask() {
        // Does nothing if startPositionTask never built the client.
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    protected void updatePosition(Location location) {
        updatePosition(location, animateByDefault);
    }

    protected void updatePosition(Location location, boolean animate) {
        // Fixes can arrive after the fragment is detached, when getResources would throw, so they
        // are dropped.
        if (!isAdded()) return;

        LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());

        // The first fix places the marker directly without animation.
        if (positionMarker == null) {
            MarkerOptions opt = getPositionMarkerOptions(location, R.drawable.icon__map_current_postion);
            opt.anchor(0.5f, 0.5f);
            positionMarker = getMap().addMarker(opt);
            if (drawPositionAccuracyCircle) {
                CircleOptions copt = new CircleOptions();
                copt.center(pos);
                // The circle shows only when the reported accuracy exceeds the resource minimum:
                // with a minimum of 50 m, 30 m stays hidden and 80 m is drawn; a non-positive
                // accuracy gives radius 0.
                copt.visible(location.getAccuracy() > getResources().getInteger(R.integer.map_drawPositionAccuracyCircle_minAccuracy));
                copt.strokeColor(getResources().getColor(R.color.map_drawPositionAccuracyCircle_color));
                copt.fillColor(getResources().getColor(R.color.map_drawPositionAccuracyCircle_fillColor));
                copt.strokeWidth(getResources().getInteger(R.integer.map_drawPositionAccuracyCircle_width));
                copt.radius(location.getAccuracy() > 0 ? location.getAccuracy() : 0);
                positionAccuracyCircle = getMap().addCircle(copt);
            }
        } else {
            // Later fixes resize and show or hide the circle, then glide the marker to the new
            // spot.
            if (positionAccuracyCircle != null) {
                positionAccuracyCircle.setRadius(location.getAccuracy() > 0 ? location.getAccuracy() : 0);
                positionAccuracyCircle.setVisible(drawPositionAccuracyCircle &&
                        location.getAccuracy() > getResources().getInteger(R.integer.map_drawPositionAccuracyCircle_minAccuracy));
            }
            animatePosition(location);
        }

        // Center the position
        if (autoCentering && !cameraAnimating) {
            // In panoramic mode the camera turns to the heading, tilts and is shifted ahead of the
            // position; otherwise it is centered flat with bearing and tilt 0, animated per
            // animateByDefault rather than the animate argument.
            if (panoramicView) {
                float bearing = calculateNextBearing(location);
                LatLng pointToShow = calculateMapCenterPointForPanoramicMode(pos, positionZoomLevel, bearing);
                gotoLocation(pointToShow, positionZoomLevel, animate, bearing, C.PANORAMIC_TILT);
            } else {
                gotoLocation(pos, positionZoomLevel);
            }
        }
    }

    /**
     * Duration of the position marker animation, ms
     */
    public static final int UPDATE_POSITION_ANIMATION_DURATION = 900;

    /**
     * Moves the marker linearly from its current position to the fix over
     * UPDATE_POSITION_ANIMATION_DURATION ms, posting a frame every 16 ms on a Handler of the
     * calling thread; the rotation jumps at once. At 450 ms t is 0.5, so the marker sits at the
     * midpoint; frames stop once t reaches 1.
     */
    protected void animatePosition(final Location location) {
        final Handler handler = new Handler();
        final long started = SystemClock.uptimeMillis();
        final LatLng startingPos = positionMarker.getPosition();
        final Interpolator interpolator = new LinearInterpolator();

        positionMarker.setRotation(location.getBearing());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the frame loop if the marker has been cleared.
                if (positionMarker == null) {
                    return;
                }
                long elapsed = SystemClock.uptimeMillis() - started;
                float t = interpolator.getInterpolation((float) elapsed / UPDATE_POSITION_ANIMATION_DURATION);

                double lng = t * location.getLongitude() + (1 - t) * startingPos.longitude;
                double lat = t * location.getLatitude() + (1 - t) * startingPos.latitude;

                LatLng newPos = new LatLng(lat, lng);
                positionMarker.setPosition(newPos);
                // A hidden accuracy circle is not moved along.
                if (positionAccuracyCircle != null && positionAccuracyCircle.isVisible()) {
                    positionAccuracyCircle.setCenter(newPos);
                }

                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * A bearing of exactly 0 is taken as no heading, so the camera keeps its current bearing.
     */
    protected float calculateNextBearing(Location location) {
        return location.getBearing() == 0.0f ? getMap().getCameraPosition().bearing : location.getBearing();
    }

    /**
     * Shifts the camera center along the bearing by a fraction of the view height, in the
     * map-plane point of GeoUtils at the given zoom, so the position sits below the center.
     * Bearing 0 gives dimX 0 and dimY dim, moving the center up (north); bearing 90 moves it along
     * x only. Without a view the point is returned unchanged.
     */
    protected LatLng calculateMapCenterPointForPanoramicMode(LatLng pointToCenter, float zoom, float brg) {
        if (getView() == null) return pointToCenter;
        Point mapPoint = GeoUtils.toPoint(pointToCenter, zoom);
        double dim = getView().getHeight() * C.PANORAMIC_SCREEN_OFFSET;
        double dimX = dim * Math.sin(Math.toRadians((double) brg));
        double dimY = dim * Math.cos(Math.toRadians((double) brg));
        Point adjustedMapPoint = new Point(mapPoint.x + dimX, mapPoint.y - dimY);
        return GeoUtils.toLatLng(adjustedMapPoint, zoom);
    }

    /**
     * Hook called by TouchableWrapper when a touch lasts past its threshold; only logs here.
     */
    protected void onUserCameraChange() {
        logger.v("onUserCameraChange()");
        // OVERRIDE!
    }

    /**
     * Flat and rotated to the fix's bearing with a centered anchor, so the icon turns with the
     * map.
     */
    protected MarkerOptions getPositionMarkerOptions(Location location, int iconRes) {
        return new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .rotation(location.getBearing())
                .flat(true)
                .anchor(0.5f, 0.5f);
    }

    /**
     * Plain marker with no rotation and the default anchor.
     */
    protected MarkerOptions getPositionMarkerOptions(LatLng position, int iconRes) {
        return new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes));
    }


    /*
     * Methods for navigation through map
     */

    public Location getPosition() {
        // Null until the first fix.
        return currentPosition;
    }

    /**
     * Answers at once when a fix exists; otherwise queues the callback until onLocationChanged
     * drains it.
     */
    public void getPosition(PositionService.WaitPositionCallback callback) {
        if (currentPosition != null) {
            callback.received(currentPosition);
        } else {
            if (waitPositionCallbacks == null) {
                waitPositionCallbacks = new ArrayList<>();
            }
            waitPositionCallbacks.add(callback);
        }
    }

    protected void getRoute(LatLng[] points, final GetRouteCallback callback) {
        routeUtils.getRoute(points, callback);
    }

    public interface GetRouteCallback {
        void callback(List<LatLng> route);
    }

    public boolean gotoPosition() {
        return gotoPosition(positionZoomLevel);
    }

    public boolean gotoPosition(float zoom) {
        return gotoPosition(zoom, animateByDefault);
    }

    public boolean gotoPosition(float zoom, boolean animate) {
        // Falls back to the default location; with neither, a toast is shown and false returned.
        Location position = getPositionOrUseDefault();
        if (position != null) {
            if (panoramicView) {
                float bearing = calculateNextBearing(position);
                LatLng pointToShow = calculateMapCenterPointForPanoramicMode(new LatLng(position.getLatitude(),
                        position.getLongitude()), zoom, bearing);
                gotoLocation(pointToShow, zoom, animate, bearing, C.PANORAMIC_TILT);
            } else {
                LatLng posit = new LatLng(position.getLatitude(), position.getLongitude());
                gotoLocation(posit, zoom);
            }
            return true;
        } else {
            uiUtils.showToast(R.string.mapFragment_myPositionUnavailableMsg, Toast.LENGTH_LONG);
            return false;
        }
    }

    public void gotoLocation(LatLng ll) {
        gotoLocation(ll, C.DEFAULT_LOCATION_ZOOM, animateByDefault);
    }

    public void gotoLocation(LatLng ll, float zoom) {
        gotoLocation(ll, zoom, animateByDefault);
    }


    public void gotoLocation(final LatLng ll, float zoom, boolean animate) {
        gotoLocation(ll, zoom, animate, 0, 0);
    }

    /**
     * Does nothing without a map, and skips the camera update when target, zoom, bearing and tilt
     * already match exactly.
     */
    public void gotoLocation(final LatLng ll, float zoom, boolean animate, float bearing, float tilt) {
        GoogleMap map = getMap();
        if (map == null) return;
        CameraPosition curPos = map.getCameraPosition();
        if (!(curPos.target.equals(ll) && curPos.zoom == zoom && curPos.bearing == bearing && curPos.tilt == tilt)) {
            CameraPosition.Builder cameraPositionBuilder =
                    CameraPosition.builder().target(ll)
                            .zoom(zoom)
                            .bearing(bearing)
                            .tilt(tilt);
            gotoLocation(cameraPositionBuilder.build(), animate, null);
        }
    }

    public void gotoLocation(CameraPosition pos, boolean animate, final @Nullable GoogleMap.CancelableCallback animationCallback) {
        if (animate) {
            // The flag pauses auto-centering in updatePosition until the animation finishes or is
            // cancelled; the caller's callback then runs.
            cameraAnimating = true;
            getMap().animateCamera(CameraUpdateFactory.newCameraPosition(pos), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    cameraAnimating = false;
                    if (animationCallback != null) {
                        animationCallback.onFinish();
                    }
                }

                @Override
                public void onCancel() {
                    cameraAnimating = false;
                    if (animationCallback != null) {
                        animationCallback.onCancel();
                    }
                }
            });
        } else {
            // A direct move leaves cameraAnimating untouched.
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(pos));
        }
    }

    protected void showBounds(List<LatLng> bounds) {
        showBounds(bounds, animateByDefault);
    }

    protected void showBounds(List<LatLng> bounds, boolean animate) {
        // Padding of 100 pixels around the bounds.
        showBounds(bounds, animate, 100);
    }

    protected void showBounds(final List<LatLng> bounds, final boolean animate, final int padding) {
        // A null list throws NullPointerException and an empty one IllegalArgumentException; a
        // single point gives bounds of that point.
        Objects.requireNonNull(bounds, "bounds");
        if (bounds.size() < 1) throw new IllegalArgumentException("at least one point");
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng ll : bounds) {
                builder.include(ll);
            }
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            moveCamera(cu, animate);
        } catch (IllegalStateException e) {
            // the map is not laid out yet, retry once it has loaded
            logger.w("showBounds failed, repeat call via OnMapLoadedCallback", e);
            // Retries with the same arguments when the map reports loaded, skipping if the map is
            // gone by then.
            getMap().setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (getMap() == null) return;
                    showBounds(bounds, animate, padding);
                }
            });
        }
    }

    /**
     * Animation here passes no callback, so cameraAnimating is not set and auto-centering keeps
     * running during it.
     */
    protected void moveCamera(CameraUpdate cu, boolean animate) {
        if (animate) {
            getMap().animateCamera(cu);
        } else {
            getMap().moveCamera(cu);
        }
    }


    public void setAutoCentering(boolean autoCentering) {
        this.autoCentering = autoCentering;
    }

    /**
     * Returns a default location placed in R.string.default_map_location_latitude and
     * R.string.default_map_location_longitude or null
     */
    @Nullable
    protected LatLng getDefaultPosition() {
        // A non-numeric resource string throws NumberFormatException; a zero in either coordinate
        // means no default, giving null.
        double lat = Double.parseDouble(getString(R.string.default_map_location_latitude));
        double lng = Double.parseDouble(getString(R.string.default_map_location_longitude));
        if (lat != 0 && lng != 0)
            return new LatLng(lat, lng);
        return null;
    }

    /**
     * Returns current (last) position or default location if available or null if not.
     */
    @Nullable
    public Location getPositionOrUseDefault() {
        Location position = getPosition();
        if (position == null && getDefaultPosition() != null) {
            // Built fresh on each call with bearing 0, so calculateNextBearing keeps the camera's
            // current bearing for it.
            position = new Location("defaultLocation");
            position.setLatitude(getDefaultPosition().latitude);
            position.setLongitude(getDefaultPosition().longitude);
            position.setBearing(0.0f);
        }
        return position;
    }

    /**
     * Panoramic mode uses its own zoom, otherwise the standard location zoom.
     */
    public float getDefaultPositionZoom() {
        return this.panoramicView ? C.PANORAMIC_ZOOM : C.DEFAULT_LOCATION_ZOOM;
    }

    public Marker addTransientMarker(MarkerOptions markerOptions, int ms) {
        final Marker marker = getMap().addMarker(markerOptions);
        // Removal runs on the main looper after ms milliseconds and only while the fragment is
        // still attached.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            marker.remove();
                        }
                    }
                }, ms);
        return marker;
    }

    /**
     * Hook run last in onMapReady; empty here.
     */
    protected void updateViews() {
    }

    public void setPanoramicView(boolean panoramicView) {
        this.panoramicView = panoramicView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first, because setDefaultLocation and initViews read the map through getMap.
        this.googleMap = googleMap;
        setDefaultLocation();
        initViews();
        updateViews();
    }

    /**
     * Null before onMapReady and when Play services are unavailable.
     */
    public GoogleMap getMap() {
        return googleMap;
    }

    /**
     * Watches touches on the map without consuming them, to tell quick taps from drags.
     */
    public class TouchableWrapper extends FrameLayout {
        /**
         * Milliseconds a touch must last to count as a user camera change.
         */
        private static final long SCROLL_TIME_THRESHOLD = 100;
        private long lastTouched = 0;

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A touch down at 1000 ms and up at 1250 ms lasts 250 ms, over 100, so
            // onUserCameraChange runs; a 60 ms tap does not. Only the raw DOWN and UP actions
            // match here.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onUserTouchDown();
                    lastTouched = SystemClock.uptimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    onUserTouchUp();
                    long scrollTime = SystemClock.uptimeMillis() - lastTouched;
                    // a touch longer than the threshold is taken as a camera change by the user
                    if (scrollTime > SCROLL_TIME_THRESHOLD)
                        onUserCameraChange();
                    break;
            }
            // The event always goes on to the map so its own gestures keep working.
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Hook run on every touch release; empty here.
     */
    protected void onUserTouchUp() {
        // OVERRIDE!
    }

    /**
     * Hook run on every touch press; empty here.
     */
    protected void onUserTouchDown() {
        // OVERRIDE!
    }
}
