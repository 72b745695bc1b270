/*
 * Serves driving routes for a map context, caching one response per context and reusing it for up
 * to one minute. getRoute is the single entry to the cache: it fetches when nothing is stored,
 * when the entry is stale, or when the booking's status, stops or last passed stop differ from
 * those of the stored context; otherwise it trims the cached route so it starts at the driver. The
 * private request methods pick waypoints from the booking status and the driver position, then
 * either build a straight two-point route or run GetMapRouteAction. getDriverDelay builds on
 * getRoute, and every read and write of the two maps happens inside getRoute's lock.
 */
package com.telsaria.sherlock.mobile.client.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.RouteResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment.MapContext;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GetDirectionDataAction {
    /**
     * Cache lifetime in milliseconds, compared with the difference of two
     * timeProvider.getTimeMillis() readings: 60 * 1000 is one minute.
     */
    protected static final int ROUTE_RESPONSE_LIFETIME = 60 * 1000;

    protected ActionExecutor actionExecutor;
    protected RouteUtils routeUtils;
    protected TimeProvider timeProvider;
    /**
     * Cached route per context; HashMap lookups go through MapContext's equals and hashCode. Each
     * entry is put together with its timestamp in requestsDates, and both are removed together
     * before a refetch.
     */
    protected Map<MapContext, RouteResponse> storage = Maps.newHashMap();
    protected Map<MapContext, Long> requestsDates = Maps.newHashMap();

    /**
     * Lock for storage and requestsDates; getRoute holds it for the whole lookup and fetch, so two
     * callers never write into the maps at the same time.
     */
    protected final Object mutex = new Object();

    /**
     * The injected fields are timeProvider, routeUtils and actionExecutor, which
     * GetDirectionDataAction_Metacode assigns from a ChinaAppScope.
     */
    public GetDirectionDataAction() {
        MetaHelper.inject(this);
    }

    public RouteResponse getRoute(MapContext mapContext) {
        synchronized (mutex) {
            BookingDetails bookingDetails = mapContext.bookingDetails;
            UUID lastPassedStopId = mapContext.lastPassedStopId;

            RouteResponse storageRoute = storage.get(mapContext);
            // No cached response means a fetch, and a fetch caches only on success, so a failed
            // fetch is retried on every call.
            if (storageRoute == null) {
                return requestRoute(mapContext);
            }

            Long lastRequestDate = requestsDates.get(mapContext);
            // A missing timestamp or an age above the lifetime forces a refetch: fetched at 1000
            // ms and asked at 62001 ms gives 61001 > 60000, while an age of exactly 60000 still
            // reuses the cache.
            if (lastRequestDate == null || (timeProvider.getTimeMillis() - lastRequestDate > ROUTE_RESPONSE_LIFETIME)) {
                return requestRouteAndClean(mapContext);
            }

            // Finds the key object stored with the cached route, which is the context passed when
            // that route was fetched, so the checks below compare its recorded state with the
            // current booking. A stored route was found above, so an equal key exists here.
            MapContext destinationMapContext = null;
            for (MapContext destContext : storage.keySet()) {
                if (destContext.equals(mapContext)) {
                    destinationMapContext = destContext;
                    break;
                }
            }

            boolean changeState = destinationMapContext.isBookingStatusChanged(bookingDetails.status)
                    || destinationMapContext.isStopsChanged(bookingDetails.getStops())
                    || destinationMapContext.isLastPassedStopIdChanged(lastPassedStopId);

            // Any difference discards the cache and fetches anew; otherwise the cached route is
            // trimmed to the driver and returned.
            return changeState
                    ? requestRouteAndClean(mapContext)
                    : updateRouteLocally(mapContext, storageRoute);
        }
    }

    /**
     * Estimates the time and distance still ahead of the driver. Returns null outside
     * DRIVER_ON_WAY and PASSENGER_ON_BOARD, and an empty RouteResponse when no route is available.
     * A locally trimmed route keeps the distance and durations of the full fetched route, so the
     * durations are scaled by the share of that distance still left: a fetched distance of 1000
     * with duration 600 and a remaining polyline of 500 gives round(500 / 1000 * 600) = 300.
     */
    public RouteResponse getDriverDelay(MapContext mapContext) {
        BookingDetails bookingDetails = mapContext.bookingDetails;
        if (bookingDetails.status != BookingStatus.DRIVER_ON_WAY
                && bookingDetails.status != BookingStatus.PASSENGER_ON_BOARD)
            return null;

        RouteResponse routeResponse = getRoute(mapContext);
        if (routeResponse == null)
            return new RouteResponse();

        double distance = 0;
        CoordinateDto lastPoint = null;
        // Sums the lengths of consecutive segments; a route with a single point yields 0.
        for (CoordinateDto point : routeResponse.route) {
            if (lastPoint != null)
                distance += GeoUtils.calculateDistance(lastPoint.latitude, lastPoint.longitude,
                        point.latitude, point.longitude);
            lastPoint = point;
        }

        RouteResponse driverDelay = new RouteResponse();
        if (routeResponse.duration != null)
            driverDelay.duration = Math.round(distance / routeResponse.distance * routeResponse.duration);
        if (routeResponse.durationInTraffic != null)
            driverDelay.durationInTraffic = Math.round(distance / routeResponse.distance * routeResponse.durationInTraffic);
        driverDelay.route = routeResponse.route;
        // The result's distance is the summed polyline length, not the fetched distance.
        driverDelay.distance = Math.round(distance);

        return driverDelay;
    }

    /**
     * Marks the cached response as recalculated. When the status is active and the driver's
     * position is known, it also cuts the route at the driver through
     * routeUtils.trimRouteFromPoint. The cached object itself is changed, so each later call trims
     * the already shortened route. Other statuses, or a missing position, return the cached route
     * uncut.
     */
    private RouteResponse updateRouteLocally(MapContext mapContext, RouteResponse storageRoute) {
        BookingDetails bookingDetails = mapContext.bookingDetails;
        storageRoute.recalculatedLocally = true;
        if ((bookingDetails.status == BookingStatus.DRIVER_ON_WAY
                || bookingDetails.status == BookingStatus.PASSENGER_ON_BOARD)
                && bookingDetails.driver != null && bookingDetails.driver.latitude != null && bookingDetails.driver.longitude != null) {
            LatLng driverPosition = bookingDetails.driver.getPosition();
            // Lists.transform returns a lazy view, so points are converted only when read.
            List<LatLng> latLngRoute = Lists.transform(storageRoute.route, new Function<CoordinateDto, LatLng>() {
                @Override
                public LatLng apply(CoordinateDto point) {
                    return new LatLng(point.latitude, point.longitude);
                }
            });
            latLngRoute = routeUtils.trimRouteFromPoint(latLngRoute, driverPosition);
            // A null trim result means the route could not be cut at the driver, so it is fetched
            // again.
            if (latLngRoute == null) {
                return requestRouteAndClean(mapContext);
            }
            // The stored route becomes a lazy view over the trimmed list, building a new
            // CoordinateDto on each access.
            storageRoute.route = Lists.transform(latLngRoute, new Function<LatLng, CoordinateDto>() {
                @Override
                public CoordinateDto apply(LatLng point) {
                    return new CoordinateDto(point.latitude, point.longitude);
                }
            });
        }
        return storageRoute;
    }

    /**
     * Both entries are dropped before the fetch, so a failed fetch leaves no cache and the next
     * getRoute takes the no-cache branch.
     */
    private RouteResponse requestRouteAndClean(MapContext mapContext) {
        storage.remove(mapContext);
        requestsDates.remove(mapContext);
        return requestRoute(mapContext);
    }

    /**
     * Chooses waypoints. With a known driver position, DRIVER_ON_WAY routes the driver to the
     * first stop and PASSENGER_ON_BOARD routes the driver to the next stop. Without a position
     * those two statuses send only the target stop. Every other status, with or without a driver,
     * sends all stops that have a position.
     */
    private RouteResponse requestRoute(MapContext mapContext) {
        BookingDetails bookingDetails = mapContext.bookingDetails;
        UUID lastPassedStopId = mapContext.lastPassedStopId;
        List<Stop> stops = bookingDetails.getStops();
        if (bookingDetails.driver != null && bookingDetails.driver.latitude != null && bookingDetails.driver.longitude != null) {
            if (bookingDetails.status == BookingStatus.DRIVER_ON_WAY) {
                Stop pickUpStop = stops.get(0);
                return requestRoute(mapContext, new LatLng[] {bookingDetails.driver.getPosition(), pickUpStop.getStopPosition()});
            } else if (bookingDetails.status == BookingStatus.PASSENGER_ON_BOARD) {
                RouteInfo routeInfo = bookingDetails.routeInfo;
                // Returns no route, and caches nothing, when there is no route info or only one
                // stop; the final size test alone already covers both single-stop clauses before
                // it.
                if (routeInfo == null || (routeInfo.destinationUnknown && stops.size() == 1)
                        || (routeInfo.asDirected && stops.size() == 1) || stops.size() == 1)
                    return null;

                Stop nextStop = getNextStop(stops, lastPassedStopId);
                LatLng[] coords = Lists.newArrayList(bookingDetails.driver.getPosition(), nextStop.getStopPosition())
                        .toArray(new LatLng[0]);
                return requestRoute(mapContext, coords);
            }
        }

        // Single-point arrays skip the short-distance shortcut, which needs exactly two points,
        // and go to the remote request.
        List<LatLng> coordsList = Lists.newArrayList();
        switch (bookingDetails.status) {
            case DRIVER_ON_WAY:
                coordsList.add(stops.get(0).getStopPosition());
                break;
            case PASSENGER_ON_BOARD:
                Stop nextStop = getNextStop(stops, lastPassedStopId);
                coordsList = Lists.newArrayList(nextStop.getStopPosition());
                break;
            default:
                // Stops without a position are dropped, so the request may hold fewer points than
                // there are stops.
                coordsList = FluentIterable.from(stops).filter(new Predicate<Stop>() {
                    @Override
                    public boolean apply(Stop stop) {
                        return stop.getStopPosition() != null;
                    }
                }).transform(new Function<Stop, LatLng>() {
                    @Override
                    public LatLng apply(Stop stop) {
                        return stop.getStopPosition();
                    }
                }).toList();
                break;
        }
        return requestRoute(mapContext, coordsList.toArray(new LatLng[0]));
    }

    /**
     * Defaults to the second stop, or to the only one. When the last passed stop is found, it
     * returns the stop after it, or that same stop if it is the last; an id not in the list keeps
     * the default. With stops A, B, C: passed B gives C, passed C gives C, and an unknown id gives
     * B.
     */
    private Stop getNextStop(List<Stop> stops, UUID lastPassedStopId) {
        Stop nextStop = stops.size() == 1 ? stops.get(0) : stops.get(1);
        if (lastPassedStopId == null)
            return nextStop;

        int lastPassedStopIdx = Iterables.indexOf(stops, new Predicate<Stop>() {
            @Override
            public boolean apply(Stop stop) {
                return lastPassedStopId.equals(stop.id);
            }
        });
        nextStop = lastPassedStopIdx == -1
                ? nextStop
                : lastPassedStopIdx == stops.size() - 1
                    ? stops.get(lastPassedStopIdx)
                    : stops.get(lastPassedStopIdx + 1);
        return nextStop;
    }

    /**
     * Two points closer than 8, as measured by GeoUtils.calculateDistance, get a straight
     * two-point route with zero durations and no remote call; this route is cached and timestamped
     * like a fetched one.
     */
    private RouteResponse requestRoute(MapContext mapContext, LatLng[] coords) {
        if (coords.length == 2) {
            double distance = GeoUtils.calculateDistance(coords[0], coords[1]);
            if (distance < 8) {
                RouteResponse routeResponse = new RouteResponse();
                routeResponse.route = Lists.newArrayList(
                        new CoordinateDto(coords[0].latitude, coords[0].longitude),
                        new CoordinateDto(coords[1].latitude, coords[1].longitude));
                routeResponse.duration = 0L;
                routeResponse.durationInTraffic = 0L;
                routeResponse.distance = Math.round(distance);
                storage.put(mapContext, routeResponse);
                requestsDates.put(mapContext, timeProvider.getTimeMillis());
                return routeResponse;
            }
        }

        // All other input runs GetMapRouteAction. The result is cached only when the call
        // succeeded, carries a value and reports status OK; otherwise the method returns null and
        // the cache stays empty.
        RestActionResult<RouteResponse> result = actionExecutor.execute(new GetMapRouteAction(coords));
        if (result.isSuccessful() && result.value != null && result.value.status == ResponseStatus.OK) {
            storage.put(mapContext, result.value);
            requestsDates.put(mapContext, timeProvider.getTimeMillis());
            return result.value;
        }
        return null;
    }
}
