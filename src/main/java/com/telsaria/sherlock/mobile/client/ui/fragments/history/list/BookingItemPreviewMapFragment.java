/*
 * Serves snapshot requests with one map. getMapSnapshot queues a request, and nextSnapshot takes
 * requests one at a time whenever none is current and the map exists; onMapReady starts the first
 * one. For each request the view is resized and the stop markers redrawn, then the route loads on
 * a new thread. takeSnapshot then sets the polyline and frames the route and stops after a view
 * post, and deliverSnapshot hands over the bitmap and moves on. currentRequest acts as a shared
 * token: each async step checks it still matches and drops its result otherwise. onDestroy clears
 * it together with the queue.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An off-screen map that draws the picture of a booking's route shown in its history row: for
 * each request it takes the requested size, draws the stops and the route, frames them and hands
 * a snapshot to the caller. Requests are served one after another in the order they came.
 */
@Producer(scope = ClientAppScope.class)
public class BookingItemPreviewMapFragment extends ClientMapFragment {

    /**
     * Padding in pixels around the framed bounds, converted from 24dp once when the class loads.
     */
    private static final int ROUTE_PADDING = AppUtils.dpToPx(24);

    protected static Provider<BookingItemPreviewMapFragment> provider;

    static {
        MetaHelper.injectStatic(BookingItemPreviewMapFragment.class);
    }

    /**
     * The map options go into the arguments under the "MapOptions" key.
     */
    public static BookingItemPreviewMapFragment newInstance(GoogleMapOptions mapOptions) {
        BookingItemPreviewMapFragment fragment = provider.get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions", mapOptions);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the route inside the background callable, off the main thread.
     */
    @Inject
    protected GetDirectionDataAction getDirectionDataAction;

    /**
     * Pending requests, served first in, first out.
     */
    private final Queue<SnapshotRequest> requests = new ArrayDeque<>();
    private final List<Marker> stopMarkers = new ArrayList<>();
    /**
     * The request being drawn, or null when idle; callbacks compare it by identity to detect stale
     * work.
     */
    private SnapshotRequest currentRequest;
    private Polyline routePolyline;
    /**
     * The customer type the current polyline was built for, used to decide whether it must be
     * rebuilt.
     */
    private CustomerType routePolylineCustomerType;
    /**
     * The latest route load, unsubscribed in onDestroy.
     */
    private Subscription routeSubscription;

    public void getMapSnapshot(BookingDetails bookingDetails, int width, int height,
                               GoogleMap.SnapshotReadyCallback snapshotReadyCallback) {
        requests.add(new SnapshotRequest(bookingDetails, width, height, snapshotReadyCallback));
        // Before the map exists the request only waits, and onMapReady starts it. A request that
        // arrives while another is current is chained from deliverSnapshot.
        if (currentRequest == null && getMap() != null) {
            nextSnapshot();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Gestures are disabled because the map is only drawn for images.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        if (currentRequest == null) {
            nextSnapshot();
        }
    }

    @Override
    public void onDestroy() {
        if (routeSubscription != null) {
            routeSubscription.unsubscribe();
        }
        requests.clear();
        currentRequest = null;
        super.onDestroy();
    }

    private void nextSnapshot() {
        currentRequest = requests.poll();
        // When the queue is empty, currentRequest ends up null, so the next getMapSnapshot starts
        // the chain again.
        if (currentRequest == null || getView() == null) {
            return;
        }
        final SnapshotRequest request = currentRequest;
        View view = getView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The size is reassigned only when it differs, so two 300x150 requests in a row resize
        // just once.
        if (layoutParams != null && (layoutParams.width != request.width || layoutParams.height != request.height)) {
            layoutParams.width = request.width;
            layoutParams.height = request.height;
            view.setLayoutParams(layoutParams);
        }

        // The markers are drawn now and the polyline is emptied, so the previous booking's route
        // cannot appear in this snapshot.
        drawStops(request.bookingDetails);
        // Captured now so framing can use them once the route arrives.
        final LatLng[] stopPositions = getStopPositions(request.bookingDetails);

        // Map calls need the main thread, so results are observed there. A failed load still takes
        // a snapshot, with an empty route, so the queue keeps moving.
        routeSubscription = Observable.fromCallable(() -> {
            RouteResponse routeResponse = getDirectionDataAction.getRoute(
                    new HistoryItemMapFragment.MapContext(request.bookingDetails, null));
            List<LatLng> points = new ArrayList<>();
            if (routeResponse != null && routeResponse.route != null) {
                for (CoordinateDto coordinate : routeResponse.route) {
                    points.add(new LatLng(coordinate.latitude, coordinate.longitude));
                }
            }
            return points;
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(points -> takeSnapshot(request, stopPositions, points),
                        throwable -> takeSnapshot(request, stopPositions, new ArrayList<LatLng>()));
    }

    private void drawStops(BookingDetails bookingDetails) {
        for (Marker marker : stopMarkers) {
            marker.remove();
        }
        stopMarkers.clear();
        List<Stop> stops = bookingDetails.getStops();
        for (int i = 0; i < stops.size(); i++) {
            LatLng position = stops.get(i).getStopPosition();
            if (position != null) {
                stopMarkers.add(getMap().addMarker(new MarkerOptions()
                        .position(position)
                        .anchor(0.5f, 1f)
                        .icon(getStopDrawable(stops, i))));
            }
        }
        // The route colour follows the customer type, so the line is made again when the type
        // changes.
        if (routePolyline == null || routePolylineCustomerType != bookingDetails.customerType) {
            if (routePolyline != null) {
                routePolyline.remove();
            }
            routePolyline = createRoutePolyline(bookingDetails.customerType);
            routePolylineCustomerType = bookingDetails.customerType;
        }
        // The points are emptied on every request; the route is filled in later by takeSnapshot.
        routePolyline.setPoints(Lists.<LatLng>newArrayList());
    }

    private void takeSnapshot(final SnapshotRequest request, LatLng[] stopPositions, List<LatLng> route) {
        // Drops results for a request that is no longer current, or that arrive after the map or
        // view is gone.
        if (request != currentRequest || getMap() == null || getView() == null) {
            return;
        }
        routePolyline.setPoints(route);

        // Frames the route and the stops together. With no points at all, the snapshot is taken as
        // is; with one point, e.g. a single stop and no route, the camera zooms to it.
        List<LatLng> framed = new ArrayList<>(route);
        for (LatLng position : stopPositions) {
            framed.add(position);
        }
        if (framed.isEmpty()) {
            deliverSnapshot(request);
            return;
        }
        // Posted so the camera moves after the resize above has been laid out, because framing to
        // bounds with padding depends on the view's size.
        getView().post(() -> {
            if (request != currentRequest || getMap() == null) {
                return;
            }
            if (framed.size() == 1) {
                // Uses the zoom level the map fragment provides for a single position.
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(framed.get(0), positionZoomLevel));
            } else {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (LatLng point : framed) {
                    boundsBuilder.include(point);
                }
                getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ROUTE_PADDING));
            }
            deliverSnapshot(request);
        });
    }

    private void deliverSnapshot(final SnapshotRequest request) {
        // Checks staleness again when the bitmap arrives, then returns it, frees the slot and
        // starts the next queued request.
        getMap().snapshot(bitmap -> {
            if (request != currentRequest) {
                return;
            }
            request.callback.onSnapshotReady(bitmap);
            currentRequest = null;
            nextSnapshot();
        });
    }

    /**
     * Stops without a position are left out of the framing.
     */
    private LatLng[] getStopPositions(BookingDetails bookingDetails) {
        List<LatLng> positions = new ArrayList<>();
        for (Stop stop : bookingDetails.getStops()) {
            if (stop.getStopPosition() != null) {
                positions.add(stop.getStopPosition());
            }
        }
        return positions.toArray(new LatLng[0]);
    }

    /**
     * Holds one request's booking, its target size in pixels and the callback that receives the
     * bitmap.
     */
    private static class SnapshotRequest {
        final BookingDetails bookingDetails;
        final int width;
        final int height;
        final GoogleMap.SnapshotReadyCallback callback;

        SnapshotRequest(BookingDetails bookingDetails, int width, int height, GoogleMap.SnapshotReadyCallback callback) {
            this.bookingDetails = bookingDetails;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }
    }
}
