// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapObjectHost;
import com.google.android.gms.maps.model.MapObjects;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain map: it keeps a camera, markers, polylines and circles, draws them on a blank view with
 * Web-Mercator maths, moves the camera on request or by the user's drag, pinch and double tap,
 * and tells its listeners as the camera moves (move started, move, then idle once settled). It
 * is used on the main thread, like the real one.
 */
public class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /**
     * Every camera change is clamped to these fixed bounds, while the real map's maximum zoom
     * depends on the place under the camera and its minimum can vary with device and map size.
     */
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;
    private static final int DEFAULT_ANIMATION_MS = 500;
    private static final long MY_LOCATION_INTERVAL_MS = 1000L;

    private final Context context;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<SnapshotReadyCallback> pendingSnapshots = new ArrayList<>();
    private final int[] padding = new int[4];
    private final MapObjectHost host = new MapObjectHost() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onRemoved(Object mapObject) {
            markers.remove(mapObject);
            polylines.remove(mapObject);
            circles.remove(mapObject);
            invalidate();
        }
    };

    private CameraPosition camera;
    private MapSurfaceView view;
    private int width;
    private int height;
    private boolean loaded;
    private boolean moving;
    private boolean idlePending;
    private ValueAnimator animator;
    private CancelableCallback animationCallback;

    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMyLocationChangeListener myLocationChangeListener;

    private boolean myLocationEnabled;
    private android.location.LocationListener myLocationUpdates;
    private Location myLocation;

    GoogleMap(Context context, GoogleMapOptions options) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        CameraPosition start = options != null ? options.getCamera() : null;
        this.camera = clamp(start != null ? start : CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM));
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return new Projection(camera, width, height, padding, density);
    }

    /**
     * Nothing here checks the calling thread, unlike the real map, which throws
     * IllegalStateException when its methods are called off the main thread.
     */
    public final void moveCamera(CameraUpdate update) {
        CameraPosition target = update.targetFor(this);
        stopAnimation();
        startMove(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        setCamera(target);
        endMove();
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        animate(update.targetFor(this), durationMs, callback, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = MapObjects.newMarker(options, host);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = MapObjects.newPolyline(options, host);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = MapObjects.newCircle(options, host);
        circles.add(circle);
        invalidate();
        return circle;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        invalidate();
    }

    /**
     * Keeps the camera target at the centre of the view less the padding.
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        invalidate();
    }

    /**
     * Accepts a style that parses as a JSON array of stylers (or null, the default style). The
     * plain map draws no base map, so there is nothing for a style to recolour.
     */
    public final boolean setMapStyle(MapStyleOptions style) {
        return style == null || MapObjects.isValidStyle(style);
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Shows the device location, read from Android's location providers, and tells the
     * {@link OnMyLocationChangeListener} of each fix. Needs a location permission.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!enabled) {
            locationManager.removeUpdates(myLocationUpdates);
            myLocationUpdates = null;
            myLocationEnabled = false;
            myLocation = null;
            invalidate();
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        final android.location.LocationListener updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onMyLocation(location);
            }
        };
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = last;
            }
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, MY_LOCATION_INTERVAL_MS, 0f, updates, Looper.getMainLooper());
            }
        }
        myLocationUpdates = updates;
        myLocationEnabled = true;
        if (newest != null) {
            final Location lastKnown = newest;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (myLocationUpdates == updates && myLocation == null) {
                        onMyLocation(lastKnown);
                    }
                }
            });
        }
    }

    /**
     * Draws the map into a bitmap once it is laid out; the callback runs on the main thread.
     */
    public final void snapshot(SnapshotReadyCallback callback) {
        pendingSnapshots.add(callback);
        if (loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverSnapshots();
                }
            });
        }
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /**
     * A listener that returns false, or none, leaves the default: the camera moves to the marker.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * The callback runs once, after the map view has been laid out (at once if it already is).
     */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverMapLoaded();
                }
            });
        }
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    // --- used by CameraUpdateFactory, SupportMapFragment and the map view ---

    CameraPosition cameraFitting(LatLngBounds bounds, int boundsPadding) {
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
        }
        double west = Mercator.x(bounds.southwest.longitude);
        double spanX = Mercator.x(bounds.northeast.longitude) - west;
        if (spanX < 0) {
            spanX += 1.0;
        }
        double north = Mercator.y(bounds.northeast.latitude);
        double spanY = Mercator.y(bounds.southwest.latitude) - north;
        double availableWidth = width - padding[0] - padding[2] - 2.0 * boundsPadding;
        double availableHeight = height - padding[1] - padding[3] - 2.0 * boundsPadding;
        double zoomZeroSize = Mercator.worldSize(0, density);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(availableWidth / (spanX * zoomZeroSize)));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(availableHeight / (spanY * zoomZeroSize)));
        }
        if (Double.isNaN(zoom)) {
            zoom = MIN_ZOOM;
        }
        LatLng center = new LatLng(Mercator.latitude(north + spanY / 2.0), Mercator.longitude(west + spanX / 2.0));
        return new CameraPosition(center, (float) zoom, 0.0f, 0.0f);
    }

    void attach(MapSurfaceView view) {
        this.view = view;
    }

    void detach(MapSurfaceView view) {
        if (this.view == view) {
            this.view = null;
            width = 0;
            height = 0;
            loaded = false;
        }
    }

    void release() {
        stopAnimation();
        setMyLocationEnabled(false);
    }

    void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverMapLoaded();
                    deliverSnapshots();
                }
            });
            scheduleIdle();
        }
    }

    void drawOn(Canvas canvas, Context viewContext) {
        Projection projection = getProjection();
        MapObjects.draw(canvas, viewContext, projection, camera.bearing, circles, polylines, markers);
        if (myLocation != null) {
            Point point = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // The stub draws only this dot, with no accuracy circle and no My Location button,
            // both of which the real map shows once my location is enabled.
            canvas.drawCircle(point.x, point.y, 9 * density, paint);
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(point.x, point.y, 7 * density, paint);
        }
    }

    void onTouchDown() {
        stopAnimation();
    }

    /**
     * The only gestures handled are drag, pinch and double tap. The real map also rotates and
     * tilts the camera by two-finger gestures, which never happen here.
     */
    void scrollBy(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        Projection projection = getProjection();
        startMove(OnCameraMoveStartedListener.REASON_GESTURE);
        setCamera(new CameraPosition.Builder(camera)
                .target(projection.fromScreen(projection.centerX() + dx, projection.centerY() + dy))
                .build());
    }

    void zoomBy(float scaleFactor) {
        if (!uiSettings.isZoomGesturesEnabled()) {
            return;
        }
        startMove(OnCameraMoveStartedListener.REASON_GESTURE);
        setCamera(new CameraPosition.Builder(camera).zoom(camera.zoom + (float) log2(scaleFactor)).build());
    }

    void onDoubleTap() {
        if (uiSettings.isZoomGesturesEnabled()) {
            animate(new CameraPosition.Builder(camera).zoom(camera.zoom + 1).build(), DEFAULT_ANIMATION_MS, null,
                    OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    void onGestureEnd() {
        if (moving && animator == null) {
            endMove();
        }
    }

    void onTap(float x, float y) {
        if (view == null) {
            return;
        }
        Marker marker = MapObjects.markerAt(view.getContext(), getProjection(), markers, x, y);
        if (marker != null) {
            // The default here only centres the camera on the marker, whereas the real map also
            // opens the marker's info window.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                animate(new CameraPosition.Builder(camera).target(marker.getPosition()).build(), DEFAULT_ANIMATION_MS, null,
                        OnCameraMoveStartedListener.REASON_API_ANIMATION);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreen(x, y));
        }
    }

    // --- camera movement ---

    private void animate(final CameraPosition target, int durationMs, CancelableCallback callback, int reason) {
        stopAnimation();
        startMove(reason);
        final CameraPosition start = camera;
        final ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.setDuration(durationMs);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animator == move) {
                    setCamera(between(start, target, animation.getAnimatedFraction()));
                }
            }
        });
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != move) {
                    return;
                }
                CancelableCallback finished = animationCallback;
                animator = null;
                animationCallback = null;
                setCamera(target);
                endMove();
                if (finished != null) {
                    finished.onFinish();
                }
            }
        });
        animator = move;
        animationCallback = callback;
        move.start();
    }

    private void stopAnimation() {
        if (animator == null) {
            return;
        }
        ValueAnimator stopped = animator;
        CancelableCallback canceled = animationCallback;
        animator = null;
        animationCallback = null;
        stopped.cancel();
        endMove();
        if (canceled != null) {
            canceled.onCancel();
        }
    }

    private void startMove(int reason) {
        if (!moving) {
            moving = true;
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            }
        }
    }

    private void setCamera(CameraPosition position) {
        camera = clamp(position);
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
        invalidate();
    }

    private void endMove() {
        moving = false;
        scheduleIdle();
    }

    private void scheduleIdle() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                idlePending = false;
                if (moving) {
                    return;
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    /**
     * The camera part way from start to end: the target along the Mercator plane (the short way
     * round the antimeridian), the bearing the short way round.
     */
    private static CameraPosition between(CameraPosition start, CameraPosition end, float fraction) {
        double startX = Mercator.x(start.target.longitude);
        double startY = Mercator.y(start.target.latitude);
        double x = startX + Mercator.wrapDelta(Mercator.x(end.target.longitude) - startX) * fraction;
        double y = startY + (Mercator.y(end.target.latitude) - startY) * fraction;
        float turn = ((end.bearing - start.bearing) % 360f + 540f) % 360f - 180f;
        return new CameraPosition(new LatLng(Mercator.latitude(y), Mercator.longitude(x)),
                start.zoom + (end.zoom - start.zoom) * fraction,
                start.tilt + (end.tilt - start.tilt) * fraction,
                start.bearing + turn * fraction);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    // --- loading, snapshots, my location ---

    private void deliverMapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private void deliverSnapshots() {
        if (view == null || width == 0 || height == 0) {
            return;
        }
        List<SnapshotReadyCallback> callbacks = new ArrayList<>(pendingSnapshots);
        pendingSnapshots.clear();
        for (SnapshotReadyCallback callback : callbacks) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        }
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
        invalidate();
    }

    private void invalidate() {
        MapSurfaceView current = view;
        if (current != null) {
            current.postInvalidate();
        }
    }
}
