/*
 * Draws a booking history item's stops, route line and animated driver car on a Google map.
 * Booking details come from the fragment arguments in initViews, from job-update events and from
 * driver position updates, and each passes through updateMap. updateMap sets the padding and stop
 * markers, then picks a status handler that fetches the route on a background thread and moves the
 * camera. The subscriptionRunning flag lets only one update run at a time, and mapContext keeps
 * the last applied booking so changes can be detected. The car animation reports each new position
 * back, and the route line is trimmed behind the car.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteData;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteResponse;
import com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.fragments.ClientMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.driver_animation.HistoryDriverCarAnimation;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.AnimatedCar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.brooth.jeta.Provider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryItemMapFragment extends ClientMapFragment implements HistoryDriverCarAnimation.DriverPositionUpdateListener {

    /**
     * Zoom used by gotoLocation(LatLng) whenever the camera centres on a single point.
     */
    private static final int SINGLE_POSITION_ZOOM = 17;
    /**
     * Top map padding in pixels; updateMapPadding picks the larger value when a driver view needs
     * room above the map.
     */
    private static final int MAP_PADDING_TOP_NO_DRIVER = AppUtils.dpToPx(48);
    private static final int MAP_PADDING_TOP_WITH_DRIVER_VIEW = AppUtils.dpToPx(160);

    /**
     * Filled by MetaHelper.injectStatic in the static block below, so newInstance depends on that
     * block having run.
     */
    protected static Provider<HistoryItemMapFragment> provider;
    static { MetaHelper.injectStatic(HistoryItemMapFragment.class); }
    /**
     * The "BOOKING_DETAILS" key must match the one initViews reads back when the map is first set
     * up.
     */
    public static HistoryItemMapFragment newInstance(GoogleMapOptions mapOptions, BookingDetails bookingDetails) {
        HistoryItemMapFragment fragment = provider.get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions", mapOptions);
        bundle.putSerializable("BOOKING_DETAILS", bookingDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created lazily from the booking's customer type. It is set to null when it is removed
     * offline, and it is recreated by updateMap or by the route callback.
     */
    private Polyline currentRoutePolyline;
    /**
     * Last zoom seen by the camera-move listener. It starts at 0, so the first camera move at a
     * nonzero zoom counts as a zoom change.
     */
    private float mapZoomSnapshot;
    protected SharedPreferences prefs;
    protected RouteUtils routeUtils;

    /**
     * True only while a finger is down, and used to hold back camera moves during a gesture.
     */
    private boolean userTouchOnMap = false;
    /**
     * Stays true after the first touch, so the next camera change turns auto-centering off.
     */
    private boolean userTouchedOnMap = false;

    //Автоцентрирование отключается после того, как пользователь тронул карту
    private volatile boolean addressAutoCenteringEnabled = true;

    /**
     * Tracks the stop markers on the map and detects when the list of stops differs from the one
     * last drawn.
     */
    private final HistoryStopMarkersManager stopMarkersManager = new HistoryStopMarkersManager();
    /**
     * Set by updateMap and cleared when the route callback finishes, on an error, in onStop, or in
     * the single-stop branch of the booked status. While it is set, further updates are dropped.
     */
    private final AtomicBoolean subscriptionRunning = new AtomicBoolean(false);
    /**
     * Holds the booking and last passed stop applied by the previous updateMap, which the change
     * checks compare against.
     */
    private final MapContext mapContext = new MapContext();

    /**
     * The route request in flight. It is cancelled before each new request and in onStop.
     */
    private Subscription getRouteSubscription;
    protected GetDirectionDataAction getDirectionDataAction;

    private NetworkConnectionReceiver networkConnectionReceiver;
    private HistoryDriverCarAnimation driverCarAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before it is registered in onActivityCreated and
        // unregistered in onDestroy.
        networkConnectionReceiver = new NetworkConnectionReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // register first unregisters, so a repeated onActivityCreated does not register the
        // receiver twice.
        networkConnectionReceiver.register(requireContext());
    }

    @Override
    protected void initViews(GoogleMap map) {
        super.initViews(map);
        BookingDetails bookingDetails = (BookingDetails) getArguments().getSerializable("BOOKING_DETAILS");
        // The first render uses the booking from the arguments and the last passed stop saved in
        // preferences.
        updateMap(bookingDetails, getLastPassedStopId(bookingDetails.getId()));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        // Compares against the zoom snapshot, so the car animation hears only real zoom changes
        // and not plain pans.
        map.setOnCameraMoveListener(() -> {
            float currentZoom = getMap().getCameraPosition().zoom;
            if (mapZoomSnapshot != currentZoom) {
                onMapZoomChanged(currentZoom);
                mapZoomSnapshot = currentZoom;
            }
        });

        // The animation exists only after the map is ready, which is why the helpers below check
        // it for null.
        driverCarAnimation = new HistoryDriverCarAnimation(map, requireContext(), prefs, this);
    }

    private void onMapZoomChanged(float zoom) {
        if (driverCarAnimation != null) {
            driverCarAnimation.onMapZoomChanged(zoom);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cancelled request can no longer clear the flag. Without the reset, every later
        // updateMap would return early.
        if (getRouteSubscription != null) {
            getRouteSubscription.unsubscribe();
            subscriptionRunning.set(false);
        }
    }

    @Override
    public void onDestroy() {
        // unregister swallows the exception thrown when the receiver is not registered.
        networkConnectionReceiver.unregister(requireContext());
        super.onDestroy();
    }

    @Override
    public void onUserTouchDown() {
        userTouchOnMap = true;
        userTouchedOnMap = true;
    }

    @Override
    public void onUserTouchUp() {
        userTouchOnMap = false;
    }

    @Override
    protected void onCameraPositionChange(CameraPosition cameraPosition) {
        super.onCameraPositionChange(cameraPosition);

        // Once the user has touched the map, the next camera change turns auto-centering off for
        // the rest of the fragment's life. After that, the handlers recenter only when the car
        // leaves the screen.
        if (userTouchedOnMap && addressAutoCenteringEnabled) {
            addressAutoCenteringEnabled = false;
        }
    }

    protected void onJobUpdatedEvent(HistoryItemActivitySubscriptionService.JobUpdatedEvent event) {
        if (getActivity() != null) {
            // Events may arrive off the main thread, so the map update is posted to the UI thread.
            // It is skipped when the fragment is detached.
            getActivity().runOnUiThread(() -> updateMap(event.getBookingDetails(), getLastPassedStopId(event.getBookingDetails().id)));
        }
    }

    public void onReceivedDriverPosition(BookingDetails updatedBookingDetails, UUID lastPassedStopId,
                                         List<DriverRouteData> driverRoute) {
        // Without a map there is nothing to draw on, and the car animation does not exist yet
        // either.
        if (getMap() == null) return;

        // A driver without both coordinates has its car hidden, and the map is not updated.
        if (!isDriverExists(updatedBookingDetails)) {
            removeDriverPositionMarker();
            return;
        }

        driverCarAnimation.appendRoutePoints(updatedBookingDetails.driver, driverRoute);
        // Overwrites the reported position with the car's animated position, so the camera frames
        // the car where it is drawn.
        updatedBookingDetails.driver.setPosition(driverCarAnimation.getDriverPosition());

        updateMap(updatedBookingDetails, lastPassedStopId);
    }

    private void updateMap(BookingDetails bookingDetails, UUID lastPassedStopId) {
        // Handlers index stops.get(0), so bookings with no stops are ignored.
        if (bookingDetails == null || ArrayUtils.isEmpty(bookingDetails.getStops())) return;

        // If an earlier update is still waiting for its route, this update is dropped entirely,
        // including markers, padding and mapContext.
        if (!subscriptionRunning.compareAndSet(false, true)) {
            return;
        }

        if (currentRoutePolyline == null) currentRoutePolyline = createRoutePolyline(bookingDetails.customerType);

        // These checks read mapContext before it is overwritten at the end of this method.
        boolean bookingStatusChanged = mapContext.isBookingStatusChanged(bookingDetails.status);
        boolean driverExists = isDriverExists(bookingDetails);
        boolean routeChanged = stopMarkersManager.isNewRoute(bookingDetails.getStops());

        updateMapPadding(bookingDetails);
        updateRouteMarkers(bookingDetails, lastPassedStopId, bookingStatusChanged, routeChanged);

        // Statuses not listed here only get padding and markers.
        switch (bookingDetails.status) {
            case WAITING_FOR_PAYMENT: case WAITING_FOR_CONFIRMATION: case NEW: case BOOKED:
                updateMapToBookedStatus(bookingDetails, lastPassedStopId); break;
            case DRIVER_ON_WAY:
                updateMapToDriverOnWayStatus(bookingDetails, lastPassedStopId, driverExists, bookingStatusChanged, routeChanged); break;
            case DRIVER_AT_PICKUP:
                updateMapToDriverAtPickUpStatus(bookingDetails, lastPassedStopId, driverExists, bookingStatusChanged, routeChanged); break;
            case PASSENGER_ON_BOARD:
                updateMapToPOBStatus(bookingDetails, lastPassedStopId, driverExists, bookingStatusChanged, routeChanged); break;
            case CANCELLED: case DONE:
                updateMapToFinishedStatus(bookingDetails, lastPassedStopId); break;
        }
        // Saved after the handlers, so the next call compares against this booking and stop.
        mapContext.bookingDetails = bookingDetails;
        mapContext.lastPassedStopId = lastPassedStopId;
    }

    private void updateMapPadding(BookingDetails details) {
        Driver driver = details.driver;
        BookingStatus status = details.status;

        // The check relies on status ids being ordered: any id from DRIVER_ON_WAY through
        // PASSENGER_ON_BOARD, inclusive, reserves space for the driver view.
        boolean requireDriverViewSpace = driver != null
                && status.getId() >= BookingStatus.DRIVER_ON_WAY.getId()
                && status.getId() <= BookingStatus.PASSENGER_ON_BOARD.getId();

        getMap().setPadding(0, requireDriverViewSpace ? MAP_PADDING_TOP_WITH_DRIVER_VIEW : MAP_PADDING_TOP_NO_DRIVER,
                0, AppUtils.dpToPx(16));
    }

    private void updateRouteMarkers(BookingDetails bookingDetails, UUID lastPassedStopId,
                                    boolean bookingStatusChanged, boolean routeChanged) {
        List<Stop> stops = bookingDetails.getStops();
        // Markers are rebuilt only when the status, the stops or the last passed stop changed.
        // Otherwise the existing markers stay.
        if (bookingStatusChanged || routeChanged || mapContext.isLastPassedStopIdChanged(lastPassedStopId)) {
            stopMarkersManager.removeMarkers();
            // The callback returns null for stops that should not get a marker.
            stopMarkersManager.createMarker(stops, (options, stopIndex) -> {
                Marker marker = null;
                switch (bookingDetails.status) {
                    case DRIVER_ON_WAY:
                        // While the driver is on the way, only the pickup stop at index 0 is
                        // marked.
                        if (stopIndex == 0) marker = getMap().addMarker(options);
                        break;
                    case PASSENGER_ON_BOARD:
                        // When the destination is unknown or the trip is as directed, the first
                        // stop gets no marker.
                        if ((bookingDetails.routeInfo.destinationUnknown && stopIndex == 0) ||
                                (bookingDetails.routeInfo.asDirected && stopIndex == 0)) {
                            break;
                        }

                        // Example with stops A, B, C: last passed A gives index 0, so B is marked;
                        // a null id also gives 0. An id not in the list gives -1, so A at index 0
                        // is marked.
                        int lastPassedStopIndex = lastPassedStopId == null ? 0 : Iterables.indexOf(stops, stop -> lastPassedStopId.equals(stop.id));

                        if (stopIndex == lastPassedStopIndex + 1) {
                            marker = getMap().addMarker(options);
                        }

                        // After the last stop is passed there is no next stop. With C passed, the
                        // index is 2 = size-1, so C itself is marked.
                        if (lastPassedStopIndex == stops.size() - 1) {
                            if (stopIndex == lastPassedStopIndex) marker = getMap().addMarker(options);
                        }
                        break;
                    default:
                        // Booked, finished and other statuses mark every stop.
                        marker = getMap().addMarker(options);
                        break;
                }
                return marker;
            });
        }
    }

    private void updateMapToBookedStatus(BookingDetails bookingDetails, UUID lastPassedStopId) {
        // A special route with one stop needs no route fetch. The camera centres on the stop, the
        // line is cleared, and the flag is released here because no route callback will run.
        if (isSpecialRoute(bookingDetails) && bookingDetails.getStops().size() == 1) {
            gotoLocation(bookingDetails.getStops().get(0).getStopPosition());
            currentRoutePolyline.setPoints(Lists.newArrayList());
            subscriptionRunning.set(false);
        } else {
            getRoute(bookingDetails, lastPassedStopId, (points)-> {
                // The fragment may have been detached while the route was loading.
                if (!isAdded() || getActivity() == null) return;
                currentRoutePolyline.setPoints(points);
                gotoLocation(bookingDetails.getStops().get(0).getStopPosition());
            });
        }
    }

    private void updateMapToDriverOnWayStatus(BookingDetails bookingDetails, UUID lastPassedStopId,
                                              boolean driverExists, boolean bookingStatusChanged, boolean routeChanged) {
        List<Stop> stops = bookingDetails.getStops();
        Driver driver = bookingDetails.driver;

        getRoute(bookingDetails, lastPassedStopId, (points)-> {
            if (!isAdded() || getActivity() == null) return;
            // The line is cut to start at the car's animated position. If the car has no position,
            // trimming returns null and the full route is drawn.
            List<LatLng> trimmedRoute = trimRouteByDriverPosition(points, driverCarAnimation.getDriverPosition());
            currentRoutePolyline.setPoints(trimmedRoute != null ? trimmedRoute : points);
        });

        // No camera moves while a finger is down. With auto-centering on, the driver and pickup
        // are framed together. With it off, the camera follows the driver only when the car leaves
        // the screen.
        if (!userTouchOnMap) {
            if (addressAutoCenteringEnabled) {
                if (driverExists || bookingStatusChanged || routeChanged) {
                    Stop targetStop = stops.get(0);

                    showRoute(driverExists? Lists.newArrayList(driver.getPosition(), targetStop.getStopPosition()) :
                            Lists.newArrayList(targetStop.getStopPosition()));
                }
            } else {
                if (driverExists && isDriverOutOfScreen(driver.getPosition())) {
                    gotoLocation(driver.getPosition(), positionZoomLevel);
                }
            }
        }
    }

    private void updateMapToDriverAtPickUpStatus(BookingDetails bookingDetails, UUID lastPassedStopId,
                                                 boolean driverExists, boolean bookingStatusChanged, boolean routeChanged) {
        List<Stop> stops = bookingDetails.getStops();
        Driver driver = bookingDetails.driver;

        getRoute(bookingDetails, lastPassedStopId, (points)-> {
            if (!isAdded() || getActivity() == null) return;
            // At pickup the route is not trimmed, matching isRequireTrimRouteStatus, which
            // excludes this status.
            currentRoutePolyline.setPoints(points);
        });

        if (!userTouchOnMap) {
            if (addressAutoCenteringEnabled) {
                if (driverExists || bookingStatusChanged || routeChanged) {
                    Stop targetStop = stops.get(0);

                    showRoute(driverExists? Lists.newArrayList(driver.getPosition(), targetStop.getStopPosition()) :
                            Lists.newArrayList(targetStop.getStopPosition()));
                }
            } else {
                if (driverExists && isDriverOutOfScreen(driver.getPosition())) {
                    gotoLocation(driver.getPosition(), positionZoomLevel);
                }
            }
        }
    }

    private void updateMapToPOBStatus(BookingDetails bookingDetails, UUID lastPassedStopId, boolean driverExists,
                                      boolean bookingStatusChanged, boolean routeChanged) {
        List<Stop> stops = bookingDetails.getStops();
        Driver driver = bookingDetails.driver;

        getRoute(bookingDetails, lastPassedStopId, (points)-> {
            if (!isAdded() || getActivity() == null) return;
            List<LatLng> trimmedRoute = trimRouteByDriverPosition(points, driverCarAnimation.getDriverPosition());
            currentRoutePolyline.setPoints(trimmedRoute != null ? trimmedRoute : points);
        });

        if (!userTouchOnMap) {
            if (addressAutoCenteringEnabled) {
                if (driverExists || bookingStatusChanged || routeChanged) {
                    // With no known destination and a single stop there is nothing to frame beyond
                    // the car, so only the driver is centred on.
                    if ((bookingDetails.routeInfo.destinationUnknown || bookingDetails.routeInfo.asDirected) && stops.size() == 1) {
                        if (driverExists) {
                            gotoLocation(driver.getPosition());
                        }
                        return;
                    }

                    // Frames the driver together with the stop after the last passed one.
                    Stop targetStop = getNextStop(stops, lastPassedStopId);

                    showRoute(driverExists? Lists.newArrayList(driver.getPosition(), targetStop.getStopPosition()) :
                            Lists.newArrayList(targetStop.getStopPosition()));
                }
            } else {
                if (driverExists && isDriverOutOfScreen(driver.getPosition())) {
                    gotoLocation(driver.getPosition(), positionZoomLevel);
                }
            }
        }
    }

    /**
     * Example with stops A, B, C: a null id or an unknown id gives B, last passed A gives B, and
     * last passed C stays on C. A single stop is always returned itself.
     */
    private Stop getNextStop(List<Stop> stops, @Nullable UUID lastPassedStopId) {
        Stop defaultStop = stops.size() == 1? stops.get(0) : stops.get(1);
        if (lastPassedStopId == null) {
            return defaultStop;
        } else {
            int index = Iterables.indexOf(stops, (stop)-> lastPassedStopId.equals(stop.id));
            if (index == -1) return defaultStop;
            return index == stops.size() - 1? stops.get(index) : stops.get(index + 1);
        }
    }

    private void updateMapToFinishedStatus(BookingDetails bookingDetails, UUID lastPassedStopId) {
        List<Stop> stops = bookingDetails.getStops();

        // Finished bookings have no moving car, so the marker is hidden.
        removeDriverPositionMarker();

        getRoute(bookingDetails, lastPassedStopId, (points) -> {
            if (!isAdded() || getActivity() == null) return;
            currentRoutePolyline.setPoints(points);
        });

        if (!userTouchOnMap) {
            // Frames all stops that have a position. showRoute handles the empty and single-point
            // cases.
            List<LatLng> points = FluentIterable.from(stops).filter((stop)-> stop.getStopPosition() != null).transform(Stop::getStopPosition).toList();
            showRoute(points);
        }
    }

    /**
     * Cancels any earlier request, then loads the route on a new thread from a fresh MapContext
     * snapshot. A null response becomes an empty route. Errors clear the flag and are otherwise
     * swallowed by the empty error handler.
     */
    private void getRoute(BookingDetails bookingDetails, UUID lastPassedStopId, GetRouteCallback getRouteCallback) {
        if (getRouteSubscription != null) {
            getRouteSubscription.unsubscribe();
        }

        getRouteSubscription = Observable.fromCallable(()-> {
            RouteResponse routeResponse = getDirectionDataAction.getRoute(new MapContext(bookingDetails, lastPassedStopId));

            return routeResponse == null ? new ArrayList<LatLng>() :
                            FluentIterable.from(routeResponse.route).transform((coordinate)-> new LatLng(coordinate.latitude, coordinate.longitude)).toList();

        }).subscribeOn(Schedulers.newThread())
          .doOnError(throwable -> subscriptionRunning.set(false))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((points) -> {
              // The line may have been removed offline while the request was running, so it is
              // recreated before the callback draws on it.
              if (currentRoutePolyline == null) currentRoutePolyline = createRoutePolyline(bookingDetails.customerType);
              getRouteCallback.callback(points);
              // Cleared only after the callback has run, which lets the next updateMap proceed.
              subscriptionRunning.set(false);
              }, throwable -> {});
    }

    public void removeDriverPositionMarker() {
        if (driverCarAnimation != null) {
            driverCarAnimation.startHideAnimation();
        }
    }

    public void updateDriverPositionMarker(Driver driver) {
        if (driverCarAnimation != null) {
            driverCarAnimation.updateDriverCarPositionMarker(driver);
        }
    }

    @Override
    public void showRoute(List<LatLng> points) {
        if (ArrayUtils.isNotEmpty(points) && getMap() != null) {
            if (points.size() == 1) {
                gotoLocation(points.get(0));
            } else {
                super.showRoute(points);
            }
        }
    }

    @Override
    public void gotoLocation(LatLng position) {
        gotoLocation(position, SINGLE_POSITION_ZOOM);
    }

    /**
     * Анимация двигает машинку, обрезаем у маршрута уже пройденный отрезок,
     * но только в статусах, когда машинка должна двигаться
     */
    @Override
    public void onDriverPositionUpdatedByAnimation(LatLng driverPosition) {
        // Trimming applies only while the car is expected to move: driver on the way or passenger
        // on board.
        if (currentRoutePolyline == null || !mapContext.isRequireTrimRouteStatus()) return;

        if (!networkConnectionReceiver.isNetworkConnected()) {
            // Без сети маршрут не обновляется: если машинка ушла с маршрута, убираем его
            if (routeUtils.findStartIndexOfNearestRouteIntervalFromPoint(currentRoutePolyline.getPoints(),
                    driverPosition) == -1) {
                currentRoutePolyline.remove();
                currentRoutePolyline = null;
                return;
            }
        }

        List<LatLng> trimmedRoute = trimRouteByDriverPosition(currentRoutePolyline.getPoints(), driverPosition);
        // An empty trim result keeps the previous points instead of clearing the line.
        if (ArrayUtils.isNotEmpty(trimmedRoute)) {
            currentRoutePolyline.setPoints(trimmedRoute);
        }
    }

    private List<LatLng> trimRouteByDriverPosition(List<LatLng> route, LatLng driverPosition) {
        // Returns null when the car has no position, and callers then fall back to the untrimmed
        // route.
        return driverPosition != null ? routeUtils.trimRouteFromPoint(route, driverPosition) : null;
    }

    private UUID getLastPassedStopId(UUID bookingId) {
        // The last passed stop is stored per booking. A missing or blank value yields null,
        // meaning no stop has been passed yet.
        String stopId = prefs.getString("JOB_DRIVER_PASSED_STOP_ID_" + bookingId, null);
        return !StringUtils.isBlank(stopId) ? UUID.fromString(stopId) : null;
    }

    private boolean isDriverOutOfScreen(LatLng driverPosition) {
        // The visible area excludes the driver view and marker height at the top, so a car hidden
        // under that view also counts as off screen.
        return !UiHelper.checkPinOnScreenVisible(getMap(), driverPosition, AnimatedCar.MARKER_HEIGHT, 0,
                AppUtils.getScreenWidth(), MAP_PADDING_TOP_WITH_DRIVER_VIEW + AnimatedCar.MARKER_HEIGHT,
                getView().getHeight());
    }

    private boolean isDriverExists(BookingDetails bookingDetails) {
        // A driver counts only with both coordinates, because the camera and the car need a full
        // position.
        return bookingDetails.driver != null && bookingDetails.driver.latitude != null &&
                bookingDetails.driver.longitude != null;
    }

    private boolean isSpecialRoute(BookingDetails bookingDetails) {
        // A booking without routeInfo is never treated as a special route.
        return bookingDetails.routeInfo != null && !bookingDetails.routeInfo.isSimpleRoute();
    }

    /**
     * Pairs a booking with its last passed stop. It serves both as the fragment's memory of the
     * previous update and as the input to the route request.
     */
    public static class MapContext {
        public BookingDetails bookingDetails;
        public @Nullable UUID lastPassedStopId;

        public MapContext() {}

        public MapContext(BookingDetails bookingDetails, @Nullable UUID lastPassedStopId) {
            this.bookingDetails = bookingDetails;
            this.lastPassedStopId = lastPassedStopId;
        }

        public CustomerType getCustomerType() {
            return bookingDetails.customerType;
        }

        public boolean isLastPassedStopIdChanged(UUID newStopId) {
            // Example: null to X, and X to null, both count as changes; X to X and null to null do
            // not.
            return lastPassedStopId == null && newStopId != null || lastPassedStopId != null && !lastPassedStopId.equals(newStopId);
        }

        public boolean isBookingStatusChanged(BookingStatus newBookingStatus) {
            // The very first booking, seen while the stored booking is null, counts as a status
            // change. After that, statuses are compared by id.
            return bookingDetails == null && newBookingStatus != null || (bookingDetails != null && !bookingDetails.status.getId().equals(newBookingStatus.getId()));
        }

        public boolean isRequireTrimRouteStatus() {
            return bookingDetails.status == BookingStatus.DRIVER_ON_WAY || bookingDetails.status == BookingStatus.PASSENGER_ON_BOARD;
        }

        /**
         * Stops differ if the counts differ or any position differs at the same index. Before any
         * booking is stored, every non-empty list counts as changed.
         */
        public boolean isStopsChanged(List<Stop> newStops) {
            List<Stop> currentStops = bookingDetails == null ? Lists.newArrayList() : bookingDetails.getStops();

            if (currentStops.size() != newStops.size()) return true;

            for (int i = 0; i < currentStops.size(); i++) {
                if (!currentStops.get(i).getStopPosition().equals(newStops.get(i).getStopPosition())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MapContext that = (MapContext) o;
            // Equality ignores lastPassedStopId and depends only on the booking.
            return Objects.equals(bookingDetails, that.bookingDetails);
        }

        @Override
        public int hashCode() {
            return Objects.hash(bookingDetails);
        }

    }

    /**
     * Tracks whether mobile data or Wi-Fi is connected. It assumes a connection until the first
     * broadcast arrives.
     */
    public static class NetworkConnectionReceiver extends BroadcastReceiver {

        private boolean networkConnected = true;
        protected ConnectivityManager connectivityManager;

        public NetworkConnectionReceiver() {
            // Injects connectivityManager, which onReceive needs.
            MetaHelper.inject(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // The flag changes only when both network infos are available; otherwise the previous
            // value stays.
            if (dataInfo != null && wifiInfo != null) {
                networkConnected = dataInfo.isConnected() || wifiInfo.isConnected();
            }
        }

        public boolean isNetworkConnected() {
            return networkConnected;
        }

        public void register(Context context) {
            unregister(context);

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, filter);
        }

        public void unregister(Context context) {
            // Android throws when the receiver was not registered. Swallowing that lets register
            // call unregister first without failing.
            try {
                context.unregisterReceiver(this);
            } catch (Exception ignored) {}
        }
    }
}
