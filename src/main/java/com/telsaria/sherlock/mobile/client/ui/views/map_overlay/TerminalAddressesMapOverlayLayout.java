/*
 * Shows every terminal address on a Google map as a visible map marker plus an info view added to
 * this layout. Each info view is registered with the shared MarkerPositionAnimator, which is fed
 * the map projection after each change. On each camera move the markers are sorted by distance to
 * the camera target. The nearest one within a fixed 24 dp radius becomes current and shows its
 * info view, while the others fade theirs to an alpha that drops to zero if any two overlap.
 * selectTerminal picks a marker by address id and animates the camera onto it; the animator must
 * be set before createMarkers.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TerminalAddressesMapOverlayLayout extends FrameLayout {
    private ArrayList<TerminalAddressMarker> markers = new ArrayList<>();
    /**
     * Both sizes are dp converted to pixels once, when the class is initialised.
     */
    private final static int MARKER_SIZE = AppUtils.dpToPx(16);
    private final static int GRAVITY_RADIUS = AppUtils.dpToPx(24);
    private MarkerPositionAnimator markerPositionAnimator;
    private TerminalAddressMarker currentMarker = null;
    private GoogleMap googleMap;
    /**
     * Moves to PULLING_TO_MARKER when pullToCurrentMarker starts a camera animation and to
     * PULLED_TO_MARKER when it finishes; setCurrentMarker resets it to DEFAULT.
     */
    private State state = State.DEFAULT;

    public enum State {
        DEFAULT,
        PULLING_TO_MARKER,
        PULLED_TO_MARKER,
        READY_TO_PULLING
    }

    protected Logger logger;

    public TerminalAddressesMapOverlayLayout(Context context) {
        this(context, null);
    }

    public TerminalAddressesMapOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MetaHelper.createLoggers(this);
    }

    public TerminalAddressMarker getCurrentMarker() {
        return currentMarker;
    }

    public void setMarkerPositionAnimator(MarkerPositionAnimator markerPositionAnimator) {
        this.markerPositionAnimator = markerPositionAnimator;
    }

    public void bindGoogleMapFragment(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Replaces all markers with one per terminal address, each info view showing the customer
     * address together with that terminal. Returns early with only a log line when no map is
     * bound. The projection is pushed last, so the newly subscribed info views receive it.
     */
    public void createMarkers(Address customerAddress, List<? extends Address> terminalAddresses) {
        if (googleMap == null) {
            logger.d("google map is null");
            return;
        }

        logger.d("createMarkers");
        clear();

        for (Address address : terminalAddresses) {
            markers.add(new TerminalAddressMarker(address, createMarker(address), createInfoView(customerAddress, address)));
        }
        markerPositionAnimator.updateProjection(googleMap.getProjection());
    }

    /**
     * Removes each map marker and every child view and forgets the current marker; state is left
     * as it was.
     */
    public void clear() {
        if (ArrayUtils.isNotEmpty(markers)) {
            for (TerminalAddressMarker marker : markers) {
                marker.removeMarker();
            }
        }
        markers.clear();
        removeAllViews();
        currentMarker = null;
    }

    public void updateMarkersProjection() {
        markerPositionAnimator.updateProjection(googleMap.getProjection());
    }

    /**
     * Uses the vector icon above API 23 and a shape bitmap at MARKER_SIZE otherwise. Unlike the
     * recent-address markers, this one is visible on the map from the start.
     */
    private Marker createMarker(Address address) {
        BitmapDescriptor pinIcon = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                ? UiHelper.createBitmapDescriptorFromVector(getContext(), R.drawable.ic_recent_address_marker_default)
                : UiHelper.createBitmapDescriptorFromShape(getContext(), R.drawable.ic_recent_address_marker_default, MARKER_SIZE, MARKER_SIZE);
        return googleMap.addMarker(new MarkerOptions()
                .icon(pinIcon)
                .position(new LatLng(address.latitude, address.longitude))
                .zIndex(1)
                .anchor(0.5f, 0.5f));
    }

    private TerminalAddressInfoView createInfoView(Address customerAddress, Address terminalAddress) {
        TerminalAddressInfoView infoView = new TerminalAddressInfoView(getContext());
        infoView.setAddress(customerAddress, terminalAddress);
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        markerPositionAnimator.addSubscriber(infoView);
        return infoView;
    }


    public void onMapMoveStopped() {
        if (googleMap != null)
            markerPositionAnimator.updateProjection(googleMap.getProjection());
    }

    /**
     * Makes the marker current, which shows its info view, then animates the camera onto it over
     * 150 ms; a finished animation sets PULLED_TO_MARKER.
     */
    private void pullToCurrentMarker(TerminalAddressMarker currentMarker) {

        setCurrentMarker(currentMarker);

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
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(this.currentMarker.getPosition()), 150, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    state = State.PULLED_TO_MARKER;
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * On each camera move, re-sorts so index 0 is nearest and computes one shared alpha. If the
     * nearest is within its radius, it becomes current and only the others fade. Otherwise all
     * info views fade and no marker is current. An empty list only refreshes the projection.
     */
    public void onMapMove() {
        markerPositionAnimator.updateProjection(googleMap.getProjection());
        if (ArrayUtils.isNotEmpty(markers)) {
            sortByDistanceToPin(markers);
            float infoViewAlpha = getInfoViewAlpha();
            TerminalAddressMarker firstMarker = markers.get(0);
            int markerRadius = Double.valueOf(getRadius(firstMarker)).intValue();
            if (GeoUtils.isInArea(firstMarker.getPosition(), googleMap.getCameraPosition().target, markerRadius)) {
                for (TerminalAddressMarker marker : markers) {
                    if (!marker.equals(firstMarker)) {
                        marker.hideInfoView(infoViewAlpha);
                    }
                }
                setCurrentMarker(firstMarker);
            } else {
                for (TerminalAddressMarker marker : markers) {
                    marker.hideInfoView(infoViewAlpha);
                }
                setCurrentMarker(null);
            }
        }
    }

    /**
     * Returns 0 if any pair of info views overlaps on screen and 0.3 otherwise. With fewer than
     * two markers the loops do not run and the result is 0.3. Every pair is checked, so cost grows
     * with the square of the marker count.
     */
    private float getInfoViewAlpha() {
        float alpha = 0.3f;
        for (int i = 0; i < markers.size() - 1; i++) {
            TerminalAddressInfoView firstView = markers.get(i).getInfoView();
            for (int j = i + 1; j < markers.size(); j++) {
                TerminalAddressInfoView secondView = markers.get(j).getInfoView();
                if (checkInfoViewOverlapping(firstView, secondView)) {
                    alpha = 0;
                    break;
                }
            }
        }
        return alpha;
    }

    /**
     * Rect.intersect also shrinks firstRect to the overlap when it returns true; only the boolean
     * is used here.
     */
    private boolean checkInfoViewOverlapping(View firstView, View secondView) {
        Rect firstRect = AppUtils.getRect(firstView);
        Rect secondRect = AppUtils.getRect(secondView);
        return firstRect.intersect(secondRect);
    }

    /**
     * Matches on addressId and moves the camera to the first match only; an id with no marker does
     * nothing.
     */
    public void selectTerminal(Address terminalAddress){
        for (TerminalAddressMarker marker : markers) {
            if (marker.getAddress().addressId == terminalAddress.addressId){
                pullToCurrentMarker(marker);
                break;
            }
        }
    }

    /**
     * Sorts in place, nearest to the camera target first.
     */
    private void sortByDistanceToPin(ArrayList<TerminalAddressMarker> markerList){
        LatLng cameraPosition = googleMap.getCameraPosition().target;
        Collections.sort(markerList, (lhs, rhs) -> {
            double rightSphericalDistance = GeoUtils.calculateDistance(lhs.getPosition(), cameraPosition);
            double leftSphericalDistance = GeoUtils.calculateDistance(rhs.getPosition(), cameraPosition);
            return Double.compare(rightSphericalDistance, leftSphericalDistance);
        });
    }

    /**
     * Meters covered by GRAVITY_RADIUS pixels to the right of the marker at the current zoom; e.g.
     * if one pixel spans 3 m and the radius is 72 px, the result is 216 m.
     */
    private double getRadius(TerminalAddressMarker marker) {
        Projection projection = googleMap.getProjection();
        Point point = projection.toScreenLocation(marker.getPosition());
        point.x += GRAVITY_RADIUS;
        return GeoUtils.calculateDistance(marker.getPosition(), projection.fromScreenLocation(point));
    }

    /**
     * Resets state to DEFAULT and shows the new marker's info view. Null only clears the
     * reference; onMapMove fades the previous info view.
     */
    private void setCurrentMarker(TerminalAddressMarker marker){
        currentMarker = marker;
        state = State.DEFAULT;

        if (marker != null) marker.showInfoView();

    }
}
