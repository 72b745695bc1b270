/*
 * Wraps the Google map fragment so the camera follows the device location until the user touches
 * the map, and adds helpers for camera moves, routes and stop icons. onCreate sets up a
 * fused-location callback, and onActivityCreated asks for the map. onMapReady stores the map,
 * configures its controls and style, and, when enabled and permitted, starts location updates and
 * jumps to the last known fix. Touches seen by TouchableWrapper turn auto-centering off. The
 * cameraAnimating flag, set by animated gotoLocation calls and cleared in onFinish and onCancel,
 * keeps location fixes from interrupting an animation. Lifecycle calls are forwarded to the
 * delegator.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.map.GetMapRouteAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Subclasses react to map activity by overriding the empty hooks onCameraPositionChange,
 * onUserTouchDown, onUserTouchUp, onUserCameraChange and onCameraStartEvent. They pick a map style
 * by overriding getMapStyleRes.
 */
@SuppressLint({"MissingPermission", "RestrictedApi"})
public class ClientMapFragment extends SupportMapFragment implements GoogleMap.CancelableCallback, OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener {

    // True until a touch-up or moveCamera clears it. While it is true, updatePosition recenters
    // the camera on each fix and onMapReady jumps to the last known location.
    public volatile boolean autoCentering = true;
    // Set before every animated gotoLocation and cleared by onFinish or onCancel. While it is set,
    // the location callback skips the fix and keeps its registration.
    public volatile boolean cameraAnimating = false;
    // Must be true before onMapReady or onStart for the my-location layer and location updates to
    // be turned on. With the default false, neither is ever enabled here.
    public volatile boolean myLocationEnable = false;

    @Inject protected ActionExecutor executor;
    @Inject protected Logger logger;
    protected ChinaFragmentDelegator delegator;
    protected SubscriptionHandler subscriptionHandler;

    // Zoom used when updatePosition recenters. It is refreshed from the camera on every idle, so
    // recentering keeps whatever zoom the user last chose.
    protected float positionZoomLevel = 14;

    // Shared between the move-started listeners and onCameraIdleEvent to decide whether a finished
    // move is reported.
    protected MapMovementState mapMovementState = new MapMovementState();
    // Keeps setMyLocationEnabled from registering for updates twice. It is reset only in onStop,
    // and only when the layer is actually switched off there.
    protected boolean locationUpdatesRequested = false;

    // Null until onMapReady, so getMap callers must expect null before then.
    private GoogleMap googleMap;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //noinspection ConstantConditions
        if (delegator != null) {
            MetaHelper.inject(this, activity);
            delegator.attach(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the instance across configuration changes, so the map reference and the flags
        // above survive rotation.
        setRetainInstance(true);
        MetaHelper.inject(this);
        MetaHelper.inject(this, getActivity());
        MetaHelper.createLoggers(this);
        // Kept so onDestroy can unregister every subscription made here.
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        delegator.attach(this);
        delegator.onCreate(savedInstanceState);

        //gps enabled state before onCreate (dialogs about enabling location providers)
        final boolean isGpsEnabledOnCreate = AppUtils.isGpsProviderEnabled();

        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // Handles one fix and then unregisters. Because locationUpdatesRequested stays true
        // afterwards, setMyLocationEnabled will not register again until onStop resets the flag.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult locationResult) {
                if (isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        if (!cameraAnimating) {
                            // True only when GPS was off at creation and is on now, for example
                            // after the user enabled it from a dialog. The idle that follows this
                            // developer animation is then still reported through
                            // onCameraPositionChange.
                            mapMovementState.isGoToMyLocation = !isGpsEnabledOnCreate && AppUtils.isGpsProviderEnabled();
                            updatePosition(locationResult.getLastLocation());
                            locationClient.removeLocationUpdates(locationCallback);
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Wraps the map view in a TouchableWrapper so touches pass through its dispatchTouchEvent
        // before the map sees them. Returns null if the map itself produced no view.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());

        if (layout != null) {
            frameLayout.addView(layout);
            return frameLayout;
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result arrives in onMapReady.
        getMapAsync(this);
    }

    // Must run with a ready map. It hides the built-in controls and disables tilt and rotation,
    // which keeps the bearing and tilt at the values that gotoLocation sets.
    protected void initViews(final GoogleMap googleMap) {
        delegator.initViews();

        final UiSettings uiSettings = googleMap.getUiSettings();

        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        // Before the first idle, only the reason is recorded and onCameraStartEvent is not called.
        googleMap.setOnCameraMoveStartedListener(reason -> mapMovementState.mapMovementReason = reason);

        // One-shot listener. The first idle always reports the position, then switches move-start
        // handling to this fragment and replaces itself with the filtering listener.
        googleMap.setOnCameraIdleListener(() -> {
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            onCameraPositionChange(cameraPosition);
            positionZoomLevel = cameraPosition.zoom;
            googleMap.setOnCameraMoveStartedListener(this);
            onCameraIdleEvent(googleMap);
            googleMap.setOnCameraIdleListener(() -> onCameraIdleEvent(googleMap));
        });
    }

    // Reports a finished move unless it came from a developer animation. The exception is a
    // go-to-my-location move, which is reported once and then clears its flag. For example, a drag
    // (gesture reason) is reported, while a route fit from moveCamera is not.
    protected void onCameraIdleEvent(GoogleMap googleMap) {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        positionZoomLevel = cameraPosition.zoom;

        if (mapMovementState.mapMovementReason != GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION
                || mapMovementState.isGoToMyLocation) {
            mapMovementState.isGoToMyLocation = false;
            onCameraPositionChange(cameraPosition);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();
        GoogleMap googleMap = getMap();
        // Turns the my-location layer back on if onStop switched it off. Nothing happens while the
        // map is not yet ready.
        if (myLocationEnable && googleMap != null && !googleMap.isMyLocationEnabled() && isLocationPermissionsGranted()) {
            setMyLocationEnabled();
        }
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
        GoogleMap googleMap = getMap();
        // Remove location listener
        if (myLocationEnable && googleMap != null && googleMap.isMyLocationEnabled() && isLocationPermissionsGranted()) {
            googleMap.setMyLocationEnabled(false);
            locationUpdatesRequested = false;
        }
        locationClient.removeLocationUpdates(locationCallback);
    }

    private boolean isLocationPermissionsGranted() {
        // Both fine and coarse location must be granted; either missing returns false.
        return PermissionsUtils.isPermissionGranted(getContext(), ACCESS_FINE_LOCATION)
                && PermissionsUtils.isPermissionGranted(getContext(), ACCESS_COARSE_LOCATION);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        delegator.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegator.onDestroy();
        subscriptionHandler.unregisterAll();
    }

    // Does nothing when the fragment is detached, the location is null or auto-centering is off.
    // Otherwise it animates for 1000 ms to the stored zoom.
    protected void updatePosition(Location location) {
        if (isAdded() && location != null && autoCentering) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            gotoLocation(position, positionZoomLevel);
        }
    }

    protected void onCameraPositionChange(CameraPosition cameraPosition) {
        // called When the map moved and stopped
    }

    protected void onUserTouchDown() {
        // called When the user is touching the map
    }

    protected void onUserTouchUp() {
        // called when the user removes his finger from the map
    }

    // Any counted touch-up stops the camera from following location fixes.
    protected void onUserCameraChange() {
        // called when the user changes the camera position
        if (autoCentering) {
            autoCentering = false;
        }
    }

    protected void onCameraStartEvent(int reason) {
        // called when the map starts moving
    }

    // Returns results through the callback. Zero points synchronously give an empty list, and one
    // point synchronously gives a list holding just it. Two or more run the route action on a
    // background thread and deliver the decoded coordinates on the UI thread. The list is empty if
    // the request fails or returns no route.
    protected void getRoute(LatLng[] points, final GetRouteCallback callback) {
        Objects.requireNonNull(callback, "callback");
        Objects.requireNonNull(points, "points");

        if (points.length == 0) {
            callback.callback(Collections.<LatLng>emptyList());
        } else if (points.length == 1) {
            callback.callback(Arrays.asList(points));
        } else {
            new AsyncTask<LatLng, LatLng[], List<LatLng>>() {
                @Override
                protected List<LatLng> doInBackground(LatLng[] latLngs) {
                    Thread.currentThread().setName("calculate-route");
                    List<LatLng> result = new ArrayList<>();
                    RestActionResult<RouteResponse> actionResult = executor.execute(new GetMapRouteAction(latLngs));
                    if (actionResult.isSuccessful()
                            && actionResult.value != null
                            && ArrayUtils.isNotEmpty(actionResult.value.route)) {

                        for (CoordinateDto coordinateDto : actionResult.value.route) {
                            result.add(new LatLng(coordinateDto.latitude, coordinateDto.longitude));
                        }
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(List<LatLng> result) {
                    callback.callback(result);
                }
            }.execute(points);
        }
    }

    // Uses the last known location, so nothing happens if none is known. The flag makes the idle
    // after this developer animation get reported. The success listener is tied to the activity.
    public void gotoMyLocation() {
        locationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        mapMovementState.isGoToMyLocation = true;
                        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                        gotoLocation(position);
                    }
                });
    }

    public void gotoLocation(LatLng position) {
        // Defaults: zoom 14, animated over 1000 ms, bearing and tilt 0, no extra callback.
        gotoLocation(position, 14f);
    }

    public void gotoLocation(LatLng position, float zoom) {
        gotoLocation(position, zoom, true);
    }

    public void gotoLocation(LatLng position, float zoom, boolean animate) {
        gotoLocation(position, zoom, animate, 0, 0, 1000, null);
    }

    public void gotoLocation(LatLng position, float zoom, boolean animate, GoogleMap.CancelableCallback cancelableCallback) {
        gotoLocation(position, zoom, animate, 0, 0, 1000, cancelableCallback);
    }

    public void gotoLocation(LatLng position, float zoom, boolean animate, int animDuration) {
        gotoLocation(position, zoom, animate, 0, 0, animDuration, null);
    }

    // Does nothing while the map is not ready. When animated, it marks cameraAnimating and passes
    // either this fragment or a wrapper that first clears the flag and then forwards to the
    // caller's callback. An instant move leaves the flag untouched and never calls
    // cancelableCallback.
    public void gotoLocation(LatLng position, float zoom, boolean animate, float bearing, float tilt, int animDuration,
                             final GoogleMap.CancelableCallback cancelableCallback) {
        CameraPosition cameraPosition = CameraPosition.builder().target(position)
                .zoom(zoom)
                .bearing(bearing)
                .tilt(tilt).build();
        GoogleMap googleMap = getMap();
        if (googleMap != null) {
            if (animate) {
                cameraAnimating = true;
                googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition),
                        animDuration,
                        cancelableCallback == null ? this : new GoogleMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                ClientMapFragment.this.onFinish();
                                cancelableCallback.onFinish();
                            }

                            @Override
                            public void onCancel() {
                                ClientMapFragment.this.onCancel();
                                cancelableCallback.onCancel();
                            }
                        });
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    protected void showRoute(List<LatLng> route) {
        showRoute(route, true, 100);
    }

    protected void showRoute(final List<LatLng> route, final boolean animate, final int padding) {
        showRoute(route, animate, padding, null);
    }

    // A null or empty route does nothing, and getMap must already be non-null. The camera fit is
    // deferred until the map has loaded. The loaded callback clears itself so it runs once. It
    // then fits bounds covering every point with the given padding in pixels. For example,
    // showRoute(route) animates with 100 px padding.
    protected void showRoute(final List<LatLng> route, final boolean animate, final int padding,
                             final GoogleMap.CancelableCallback callback) {
        if (ArrayUtils.isNotEmpty(route)) {
            getMap().setOnMapLoadedCallback(() -> {
                if (getMap() == null) {
                    return;
                }
                getMap().setOnMapLoadedCallback(null);
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (LatLng latLng : route) {
                    boundsBuilder.include(latLng);
                }
                moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding), animate, callback);
            });
        }
    }

    // Turns off auto-centering first so location fixes do not pull the camera away from the new
    // view. Any exception, such as fitting bounds before the map has a size, is printed and
    // reported through callback.onCancel when a callback exists.
    protected void moveCamera(CameraUpdate cameraUpdate, boolean animate, GoogleMap.CancelableCallback callback) {
        autoCentering = false;
        try {
            if (animate) {
                getMap().animateCamera(cameraUpdate, callback);
            } else {
                getMap().moveCamera(cameraUpdate);
                callback.onFinish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    @Override
    public void onFinish() {
        cameraAnimating = false;
    }

    @Override
    public void onCancel() {
        cameraAnimating = false;
    }

    // When the style JSON is rejected or the resource is missing, the error is logged and the map
    // keeps its default style.
    private void setMapStyle(GoogleMap googleMap) {
        try {
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(getContext(), getMapStyleRes()));

            if (!success) {
                logger.e("Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            logger.e("Can't find style. Error: %s", e);
        }
    }

    protected int getMapStyleRes() {
        return R.raw.map_main_style;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        initViews(googleMap);
        setMapStyle(googleMap);
        if (myLocationEnable
                && !googleMap.isMyLocationEnabled()
                && isLocationPermissionsGranted()) {
            setMyLocationEnabled();
            if (autoCentering) {
                gotoMyLocation();
            }
        }
    }

    // Needs the map to be ready. It turns on the blue-dot layer and requests fixes at
    // C.MY_LOCATION_UPDATE_INTERVAL, delivered on the main looper.
    public void setMyLocationEnabled() {
        if (!locationUpdatesRequested) {
            locationUpdatesRequested = true;
            googleMap.setMyLocationEnabled(true);
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(C.MY_LOCATION_UPDATE_INTERVAL);
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    // Watches touches without consuming them: every event is still passed to the wrapped map view.
    public class TouchableWrapper extends FrameLayout {

        // minimum touch duration after which a touch counts as a user camera change
        private static final long SCROLL_TIME_THRESHOLD = 0;
        /**
         * Uptime in milliseconds of the last ACTION_DOWN, measured against the release time.
         */
        private long lastTouched = 0L;

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onUserTouchDown();
                    lastTouched = SystemClock.uptimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    onUserTouchUp();
                    // Example: a press at 1000 ms and a release at 1001 ms gives 1 > 0, so it
                    // counts as a camera change. A release within the same millisecond does not
                    // count.
                    if (SystemClock.uptimeMillis() - lastTouched > SCROLL_TIME_THRESHOLD)
                        onUserCameraChange();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }

    protected BitmapDescriptor getStopDrawable(List<Stop> stops, int i) {
        return getStopDrawable(stops, i, 1.0f);
    }

    @SuppressWarnings("Duplicates")
    protected BitmapDescriptor getStopDrawable(List<Stop> stops, int i, float scale) {
        int stopDrawable;
        if (i == 0) {
            stopDrawable = R.drawable.ic_map_pickup;
        } else if (i == stops.size() - 1) {
            stopDrawable = R.drawable.ic_map_dropoff;
        } else {
            stopDrawable = R.drawable.ic_map_intermediate;
        }
        return UiHelper.createBitmapDescriptorFromVector(getContext(), stopDrawable, scale);
    }

    // After an 800 ms delay, the polyline grows linearly over 800 ms to the full list. Each frame
    // targets value × size / 100 points; for 250 points at value 40 that is 100. Points from the
    // current size up to the target are appended, so the line's existing points are treated as the
    // first entries of icons.
    protected void animatePolyLine(final List<LatLng> icons, final Polyline currentRoute) {
        ValueAnimator routeAnimator = ValueAnimator.ofInt(0, 100);
        routeAnimator.setDuration(800);
        routeAnimator.setStartDelay(800);
        routeAnimator.setInterpolator(new LinearInterpolator());
        routeAnimator.addUpdateListener(animation -> {
            List<LatLng> points = currentRoute.getPoints();
            int currentSize = points.size();
            int currentSizeOnHundred = (int) animation.getAnimatedValue();
            int newSize = (currentSizeOnHundred * icons.size()) / 100;
            if (currentSize < newSize) {
                points.addAll(icons.subList(currentSize, newSize));
                currentRoute.setPoints(points);
            }
        });
        routeAnimator.start();
    }

    // RETAIL customers get the individual route colour, and every other value, including null,
    // gets the corporate colour. The line is 10 px wide with round caps and joints, and the map
    // must be ready.
    protected Polyline createRoutePolyline(CustomerType customerType) {
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.width(10);
        int color = customerType == CustomerType.RETAIL ? (R.color.individual_route_color) :
                R.color.corporate_route_color;
        lineOptions.color(ContextCompat.getColor(MetaHelper.app(), color));
        lineOptions.startCap(new RoundCap());
        lineOptions.endCap(new RoundCap());
        lineOptions.jointType(JointType.ROUND);

        return getMap().addPolyline(lineOptions);
    }

    // Receives the route points, which may be an empty list.
    public interface GetRouteCallback {
        void callback(List<LatLng> points);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        mapMovementState.mapMovementReason = reason;
        onCameraStartEvent(reason);
    }

    // mapMovementReason holds the reason of the latest move start. isGoToMyLocation is a one-shot
    // marker cleared by the next reported idle.
    public class MapMovementState {
        public int mapMovementReason;
        boolean isGoToMyLocation = false;

        protected MapMovementState() {
        }
    }

}
