/*
 * Draws a booking's stops, and the route between them, on a Google map. updateRoute either reuses
 * the stored polyline's points or waits for the map to be ready. It then clears the map, adds a
 * marker for each stop that has coordinates, and either moves to a single location or requests a
 * route through getRoute. currentRoute is shared state: the route callback replaces or removes it,
 * and changeRouteColor recolors it in place. Marker taps are consumed.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientMapFragment;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Provider;

public class BookingDetailsMapFragment extends ClientMapFragment {
    protected static Provider<BookingDetailsMapFragment> provider;

    static {
        MetaHelper.injectStatic(BookingDetailsMapFragment.class);
    }

    @Override
    protected void initViews(GoogleMap googleMap) {
        super.initViews(googleMap);

        ((BookingDetailsActivity)getActivity()).setMapPadding(googleMap);

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning true marks the tap as handled, which stops the map's default centering
                // on the marker and opening its info window.
                return true;
            }
        });
    }

    private Polyline currentRoute;

    public static BookingDetailsMapFragment newInstance(GoogleMapOptions options) {
        BookingDetailsMapFragment f = provider.get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions", options);
        f.setArguments(bundle);

        return f;
    }

    public void changeRouteColor(CustomerType customerType) {
        // When no polyline exists, for example when only stop markers were shown, there is nothing
        // to recolor.
        if (currentRoute != null) {
            int color = UiHelper.getCustomerTypePrimaryColor(customerType);
            currentRoute.setColor(color);
        }
    }

    public void updateRoute(final JobContext jobContext, final CustomerType customerType, boolean needRefresh) {
        // Without a stored polyline there are no points to reuse, so a full redraw is forced.
        if (!needRefresh && currentRoute == null) {
            needRefresh = true;
        }
        if (!needRefresh) {
            // Reuses the already drawn polyline's points without requesting a new route.
            showRoute(currentRoute.getPoints());
            return;
        }

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Removes all old markers and polylines before the stops are redrawn.
                googleMap.clear();
                final List<LatLng> mapPoints = new ArrayList<>();

                for (int i = 0; i < jobContext.stops.size(); i++) {
                    Stop stop = jobContext.stops.get(i);
                    // Stops lacking either coordinate get no marker and no point, so the stop
                    // index i and the mapPoints index can differ. getStopDrawable receives the
                    // stop index.
                    if (stop.getStopLatitude() != null && stop.getStopLongitude() != null) {
                        mapPoints.add(new LatLng(stop.getStopLatitude(), stop.getStopLongitude()));

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(mapPoints.get(mapPoints.size() - 1));
                        markerOptions.icon(getStopDrawable(jobContext.stops, i));
                        googleMap.addMarker(markerOptions);
                    }
                }

                final GetRouteCallback routeCallback = new GetRouteCallback() {
                    @Override
                    public void callback(final List<LatLng> routePoints) {
                        // The route arrives asynchronously and the fragment may have been detached
                        // meanwhile, in which case nothing is drawn.
                        if (isAdded() && getActivity() != null) {
                            // A result with more points than the stops counts as a real path; for
                            // example, 3 stops and 40 route points draws a polyline. Otherwise any
                            // old polyline is removed and only the stops are shown.
                            if (routePoints.size() > mapPoints.size()) {
                                // animate map to route
                                currentRoute = createRoutePolyline(customerType);
                                // The polyline is animated only after the camera move finishes. If
                                // that move is cancelled, the polyline exists but is not animated.
                                showRoute(routePoints, true, 100, new GoogleMap.CancelableCallback() {
                                    @Override
                                    public void onFinish() {
                                        animatePolyLine(routePoints, currentRoute);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                if (currentRoute != null) {
                                    currentRoute.remove();
                                    currentRoute = null;
                                }
                                showRoute(mapPoints);
                            }

                        }
                    }
                };

                // One point, or two equal points such as pickup and drop-off at the same place,
                // gives no route to request, so the camera just moves there. With no points,
                // getRoute receives an empty array.
                if (mapPoints.size() == 1 || (mapPoints.size() == 2 && mapPoints.get(0).equals(mapPoints.get(1)))) {
                    gotoLocation(mapPoints.get(0), positionZoomLevel, true);
                } else {
                    getRoute(mapPoints.toArray(new LatLng[mapPoints.size()]), routeCallback);
                }

            }
        });
    }
}
