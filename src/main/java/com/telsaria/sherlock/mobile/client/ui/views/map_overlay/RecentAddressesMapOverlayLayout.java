/*
 * Draws a layer of Android views over a Google map for recent addresses: one view per address
 * marker plus a single info view. A shared MarkerPositionAnimator keeps these views placed and is
 * given the map projection after each change. On every camera move the markers are sorted by
 * distance to the camera target and the ten nearest are shown. The nearest becomes the current
 * marker if it lies within a gravity radius measured in screen pixels, and when the camera stops
 * it is animated onto that marker. The animator and the map must be set before createMarkers,
 * which also builds the info view the other methods use.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentAddressesMapOverlayLayout extends FrameLayout {
    private static final int VISIBLE_MARKERS_LIMIT = 10;
    private RecentAddressMarker currentMarker = null;
    private ArrayList<RecentAddressMarker> recentAddressMarkers = new ArrayList<>();
    private MarkerPositionAnimator markerPositionAnimator;
    private RecentAddressInfoView addressInfoView;
    private GoogleMap googleMap;
    /**
     * Tracks the snap cycle. onMapMoveStopped moves DEFAULT to PULLING_TO_MARKER, and a finished
     * camera animation sets PULLED_TO_MARKER. The next stop sets READY_TO_PULLING without
     * snapping, and the stop after that resets to DEFAULT and snaps again. setCurrentMarker resets
     * it to DEFAULT at any point.
     */
    private State state = State.DEFAULT;

    public enum State {
        DEFAULT,
        PULLING_TO_MARKER,
        PULLED_TO_MARKER,
        READY_TO_PULLING
    }

    protected Logger logger;

    public RecentAddressesMapOverlayLayout(Context context) {
        this(context, null);
    }

    public RecentAddressesMapOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MetaHelper.createLoggers(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMarkerPositionAnimator(MarkerPositionAnimator markerPositionAnimator) {
        this.markerPositionAnimator = markerPositionAnimator;
    }

    public State getState() {
        return state;
    }

    public RecentAddressMarker getCurrentMarker() {
        return currentMarker;
    }

    public void bindGoogleMapFragment(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Rebuilds markers only when the address set changes; otherwise the existing markers, their
     * order and the current marker stay. With no map bound nothing happens. A rebuild removes
     * every map marker and overlay view, creates a fresh info view and adds one marker per
     * address. It then picks the current marker and runs the stop handling, so the camera can snap
     * to it.
     */
    public void createMarkers(List<RecentAddress> recentAddresses, CustomerType customerType) {
        logger.d("createMarkers");
        List<RecentAddress> oldRecentAddresses = Lists.newArrayList(Iterables.transform(recentAddressMarkers, recentAddressMarker -> recentAddressMarker.getRecentAddress()));
        // Mutual containsAll compares as sets, ignoring order and repeats, so [A, B] and [B, A, A]
        // count as equal. Two empty lists are also equal, so a first call with no addresses never
        // creates the info view.
        if (!(recentAddresses.containsAll(oldRecentAddresses) && oldRecentAddresses.containsAll(recentAddresses))) {
            if (googleMap != null) {
                if (ArrayUtils.isNotEmpty(recentAddressMarkers)) {
                    for (RecentAddressMarker marker : recentAddressMarkers) {
                        marker.removeFromMap();
                    }
                }
                recentAddressMarkers.clear();
                removeAllViews();
                addressInfoView = new RecentAddressInfoView(getContext());
                // Added before the marker views, so in this FrameLayout the markers draw on top of
                // the info view.
                addView(addressInfoView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (ArrayUtils.isNotEmpty(recentAddresses)) {
                    for (RecentAddress address : recentAddresses) {
                        createMarker(address, customerType);
                    }
                } else {
                    // An empty list clears the current marker and passes null to the new info
                    // view.
                    setCurrentMarker(null);
                }
                initMapMarkers();
                onMapMoveStopped();
            }
        }
    }

    /**
     * Adds a hidden map marker at the address position and adds the marker's own view to this
     * layout as a MARKER_SIZE square. The vector icon is used above API 23 and a shape bitmap
     * otherwise. Needs a bound map; createMarkers checks this before calling.
     */
    public void createMarker(RecentAddress address, CustomerType customerType) {
        RecentAddressMarker recentAddressMarker = new RecentAddressMarker(getContext(), address, customerType);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                        ? UiHelper.createBitmapDescriptorFromVector(getContext(), R.drawable.ic_recent_address_marker_default)
                        : UiHelper.createBitmapDescriptorFromShape(getContext(), R.drawable.ic_recent_address_marker_default, RecentAddressMarker.MARKER_SIZE, RecentAddressMarker.MARKER_SIZE))
                .position(recentAddressMarker.position)
                .visible(false)
                .zIndex(1)
                .anchor(0.5f, 0.5f);
        Marker googleMapMarker = googleMap.addMarker(markerOptions);
        recentAddressMarker.bindGoogleMapMarker(googleMapMarker);
        recentAddressMarkers.add(recentAddressMarker);
        addView(recentAddressMarker.markerView, RecentAddressMarker.MARKER_SIZE, RecentAddressMarker.MARKER_SIZE);
    }

    /**
     * Chooses the current marker after a rebuild with the same nearest-within-radius test as
     * onMapMove. Unlike onMapMove, it does not start the out-of-area animation on the other
     * markers.
     */
    public void initMapMarkers() {
        markerPositionAnimator.updateProjection(googleMap.getProjection());
        if (ArrayUtils.isNotEmpty(recentAddressMarkers)) {
            sortByDistanceToPin(recentAddressMarkers);
            updateMarkersVisibility();
            RecentAddressMarker firstMarker = recentAddressMarkers.get(0);
            // The radius is in meters, truncated to an int; e.g. a 40 px gravity radius at a zoom
            // where one pixel spans 5 m gives 200.
            int markerRadius = Double.valueOf(getRadius(firstMarker)).intValue();
            if (GeoUtils.isInArea(firstMarker.position, googleMap.getCameraPosition().target, markerRadius)) {
                setCurrentMarker(firstMarker);
                if (currentMarker != null) {
                    animateChangeCurrentMarker(currentMarker);
                }
            } else {
                setCurrentMarker(null);
            }
        } else {
            setCurrentMarker(null);
        }
    }

    /**
     * Refreshes the projection. If a marker is current, plays its pin-down animation and advances
     * the snap cycle held in state; only a DEFAULT result starts the camera animation. With no
     * current marker the info view is hidden, null-guarded because it exists only after a rebuild.
     */
    public void onMapMoveStopped() {
        if (googleMap != null) {
            Projection proj = googleMap.getProjection();
            markerPositionAnimator.updateProjection(proj);

            if (currentMarker != null) {
                currentMarker.startOnPinDownAnimation();
                switch (state) {
                    case PULLED_TO_MARKER:
                        state = State.READY_TO_PULLING;
                        break;
                    case READY_TO_PULLING:
                        state = State.DEFAULT;
                        break;
                }
                if (state == State.DEFAULT) {
                    state = State.PULLING_TO_MARKER;
                    // Gestures are off during the 150 ms snap so the user cannot interrupt it.
                    // They come back 200 ms after it finishes, or at once on cancel, when the
                    // state also returns to DEFAULT.
                    setMapEnabled(false);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(currentMarker.position), 150, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            state = State.PULLED_TO_MARKER;
                            postDelayed(() -> setMapEnabled(true), 200);
                        }

                        @Override
                        public void onCancel() {
                            state = State.DEFAULT;
                            setMapEnabled(true);

                        }
                    });
                }
                // When the camera target is already within one dp of the marker, the info view's
                // hide animation runs with the true flag.
                if (isLatLagEquals(currentMarker.position, googleMap.getCameraPosition().target)) {
                    addressInfoView.startHideInfoViewAnimation(true);
                }
            } else {
                if (addressInfoView != null) addressInfoView.startHideInfoViewAnimation(false);
            }
        }
    }

    /**
     * Runs on each camera move: re-sorts and refreshes which ten markers are shown. If the nearest
     * is within its radius, it becomes current and plays its in-area animation while all others
     * play out-of-area. Otherwise every marker plays out-of-area and the info view hides. Setting
     * the current marker here resets state to DEFAULT, so any move restarts the snap cycle.
     */
    public void onMapMove() {
        markerPositionAnimator.updateProjection(googleMap.getProjection());
        if (ArrayUtils.isNotEmpty(recentAddressMarkers)) {
            sortByDistanceToPin(recentAddressMarkers);
            updateMarkersVisibility();
            RecentAddressMarker firstMarker = recentAddressMarkers.get(0);
            int markerRadius = Double.valueOf(getRadius(firstMarker)).intValue();
            if (GeoUtils.isInArea(firstMarker.position, googleMap.getCameraPosition().target, markerRadius)) {
                for (RecentAddressMarker marker : recentAddressMarkers) {
                    if (!marker.equals(firstMarker)) {
                        marker.startOutAreaAnimation();
                    }
                }
                setCurrentMarker(firstMarker);
                animateChangeCurrentMarker(firstMarker);
            } else {
                for (RecentAddressMarker marker : recentAddressMarkers) {
                    marker.startOutAreaAnimation();
                }
                setCurrentMarker(null);
                animateChangeCurrentMarker(null);
            }
        }
    }

    public void onMapZoomChanged(float currentZoom) {
        if (addressInfoView != null) addressInfoView.setScale(currentZoom);
    }

    /**
     * Sorts in place, nearest to the camera target first, so index 0 is the nearest marker;
     * distances are recomputed for each comparison.
     */
    private void sortByDistanceToPin(ArrayList<RecentAddressMarker> markerList){
        LatLng cameraPosition = googleMap.getCameraPosition().target;
            Collections.sort(markerList, (lhs, rhs) -> {
            double rightSphericalDistance = GeoUtils.calculateDistance(lhs.position, cameraPosition);
            double leftSphericalDistance = GeoUtils.calculateDistance(rhs.position, cameraPosition);
            return Double.compare(rightSphericalDistance, leftSphericalDistance);
        });
    }

    private void updateMarkersVisibility() {
        for (int i = 0; i < recentAddressMarkers.size(); i++) {
            RecentAddressMarker recentAddressMarker = recentAddressMarkers.get(i);
            markerPositionAnimator.addSubscriber(recentAddressMarker);
            if (i < VISIBLE_MARKERS_LIMIT) {
                recentAddressMarker.startShowAnimation();
            } else {
                recentAddressMarker.startHideAnimation();
            }
        }
    }

    /**
     * Resets state to DEFAULT on every call and rebinds the info view, which must already exist.
     */
    private void setCurrentMarker(RecentAddressMarker recentAddressMarker){
        currentMarker = recentAddressMarker;
        state = State.DEFAULT;
        addressInfoView.bindMarker(recentAddressMarker);
    }

    private void animateChangeCurrentMarker(RecentAddressMarker recentAddressMarker) {
        if (recentAddressMarker != null) {
            markerPositionAnimator.addSubscriber(recentAddressMarker);
            markerPositionAnimator.addSubscriber(addressInfoView);
            addressInfoView.startShowInfoViewAnimation();
            recentAddressMarker.startInAreaAnimation();
        } else {
            addressInfoView.startHideInfoViewAnimation(false);
        }
    }

    /**
     * Treats two positions as equal when the second lies within the ground distance spanned by one
     * dp on screen beside the marker, so the tolerance stays one dp at any zoom. The distance is
     * measured from currentMarker, which callers pass as the first argument.
     */
    private boolean isLatLagEquals(LatLng latLng1, LatLng latLng2) {
        Point point1Screen = googleMap.getProjection().toScreenLocation(latLng1);
        point1Screen.x = point1Screen.x + AppUtils.dpToPx(1);
        LatLng point1LatLng = googleMap.getProjection().fromScreenLocation(point1Screen);
        int distance = Double.valueOf(GeoUtils.calculateDistance(currentMarker.position, point1LatLng)).intValue();
        return GeoUtils.isInArea(latLng2, latLng1, distance);
    }

    /**
     * Converts a pixel radius into meters by shifting the marker's screen point right by the
     * radius and measuring the ground distance back to the marker. The in-range radius applies
     * while the marker reports being in its area, the default one otherwise.
     */
    private double getRadius(RecentAddressMarker marker) {
        Projection projection = googleMap.getProjection();
        Point point = projection.toScreenLocation(marker.position);
        point.x += marker.isInMarkerArea() ? RecentAddressMarker.IN_RANGE_GRAVITY_RADIUS : RecentAddressMarker.DEFAULT_GRAVITY_RADIUS;
        return GeoUtils.calculateDistance(marker.position, projection.fromScreenLocation(point));
    }

    /**
     * Enabling restores all gestures and then turns tilt and rotate back off, so those two stay
     * disabled whenever the map is enabled.
     */
    private void setMapEnabled(boolean enabled) {
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(enabled);
        if (enabled) {
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
        }
    }
}
