/*
 * Requests routes between consecutive waypoints off the main thread and locates a position along a
 * route polyline so the route can be cut from there on. getRoute answers trivial inputs directly;
 * otherwise it runs one route action per leg through the executor and hands the joined points to
 * the callback. trimRouteFromPoint asks findStartIndexOfNearestRouteIntervalFromPoint for the
 * nearest segment, measured by getDistanceFromRefPointToRoute and limited by CONFIDENCE_R, then
 * projects the position onto it. Distances come from GeoUtils.calculateDistance, while projection
 * and side tests treat latitude and longitude as plane coordinates.
 */
package com.telsaria.china.utils;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.map.GetMapRouteAction;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.map.ChinaMapFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RouteUtils {
    /**
     * This is the largest GeoUtils distance at which a one-vertex route still counts as matching
     * the position.
     */
    public static final double GPS_PRECISION = 8.0;
    protected ActionExecutor executor;
    protected MetaFactory meta;
    protected Resources resources;

    /**
     * The value is static and shared by all instances. It stays 75.0 until a RouteUtils is built,
     * then each construction replaces it with the string resource; a non-numeric resource makes
     * parseDouble throw NumberFormatException.
     */
    protected static double CONFIDENCE_R = 75.0;

    public RouteUtils() {
        MetaHelper.inject(this);
        CONFIDENCE_R = Double.parseDouble(resources.getString(R.string.route_position_confidence_r));
    }

    /**
     * With zero or one point, the callback runs at once on the caller's thread. Otherwise n points
     * give n-1 requests made one after another in doInBackground, and the callback runs from
     * onPostExecute on the main thread. A failed leg ends the loop, so only earlier legs' points
     * arrive: with A,B,C and B-C failing, the callback gets only A-B's points.
     */
    public void getRoute(LatLng[] points, final ChinaMapFragment.GetRouteCallback callback) {

        if (checkRouteRequestArguments(points, callback)) return;

        new AsyncTask<LatLng, LatLng[], List<LatLng>>() {

            @Override
            protected List<LatLng> doInBackground(LatLng... params) {

                List<LatLng> allRoutePoints = new ArrayList<>();

                LatLng mapPoint;

                for (int i = 0; i < params.length - 1; i++) {
                    mapPoint = params[i];
                    RestActionResult routeResult = executor.execute(meta.getMapRouteAction(mapPoint, params[i + 1]));

                    if (routeResult.isSuccessful()) {
                        // The result value is used as a raw collection of LatLng.
                        allRoutePoints.addAll((Collection) routeResult.value);
                    } else {
                        break;
                    }

                }
                return allRoutePoints;
            }

            @Override
            protected void onPostExecute(List<LatLng> route) {
                callback.callback(route);
            }

        }.execute(points);
    }

    /**
     * Returns true when it has already answered the callback, which tells getRoute to stop. Null
     * arguments throw NullPointerException naming the argument.
     */
    protected boolean checkRouteRequestArguments(LatLng[] points, ChinaMapFragment.GetRouteCallback callback) {
        Objects.requireNonNull(callback, "callback");
        Objects.requireNonNull(points, "points");

        if (points.length == 0) {
            callback.callback(Collections.<LatLng>emptyList());
            return true;
        }

        if (points.length == 1) {
            callback.callback(Arrays.asList(points));
            return true;
        }
        return false;
    }

    /**
     * Projects refPoint onto segment AB treating latitude/longitude as planar coordinates, clamped
     * to the ends. Example: A(0,0), B(0,2), ref(1,1) gives t=0.5 and (0,1). Identical A and B
     * give A.
     */
    public LatLng getRefPointProjectionOnRoute(LatLng routePointA, LatLng routePointB, LatLng refPoint) {

        LatLng vectorOfSideAB = new LatLng(routePointB.latitude - routePointA.latitude,
                routePointB.longitude - routePointA.longitude);

        LatLng vectorOrRefPointToPointA = new LatLng(refPoint.latitude - routePointA.latitude,
                refPoint.longitude - routePointA.longitude);

        double t = (vectorOfSideAB.latitude * vectorOrRefPointToPointA.latitude
                + vectorOfSideAB.longitude * vectorOrRefPointToPointA.longitude)
                /
                (vectorOfSideAB.latitude * vectorOfSideAB.latitude
                        + vectorOfSideAB.longitude * vectorOfSideAB.longitude);

        // t is NaN when A and B are identical, because the division is 0/0.
        if (t < 0 || Double.isNaN(t)) {
            return routePointA;
        }

        if (t > 1) {
            return routePointB;
        }

        return new LatLng(routePointA.latitude + vectorOfSideAB.latitude * t, routePointA.longitude + vectorOfSideAB.longitude * t);
    }

    /**
     * An empty route makes the index search return -1, so the result is null. A one-vertex route
     * is returned as is when within GPS_PRECISION, otherwise null. Longer routes give null when no
     * segment lies within CONFIDENCE_R; otherwise the result is a new list starting with the
     * projection. Example: [P0,P1,P2] with the point beside the middle of P0-P1 gives
     * [projection,P1,P2].
     */
    public List<LatLng> trimRouteFromPoint(List<LatLng> route, LatLng point) {
        int vertexCount = route.size();
        if (vertexCount == 1) {
            if (GeoUtils.calculateDistance(route.get(0), point) < GPS_PRECISION) {
                return route;
            }
            return null;
        }

        int index;
        LatLng prevRoutePoint;
        LatLng nextRoutePoint;

        index = findStartIndexOfNearestRouteIntervalFromPoint(route, point);

        if (index == -1) {
            return null;
        }

        prevRoutePoint = route.get(index);
        nextRoutePoint = route.get(index + 1);

        LatLng refPointProjectionOnRoute = getRefPointProjectionOnRoute(prevRoutePoint, nextRoutePoint, point);
        // When the projection clamps to the segment's end vertex, that vertex is skipped so it is
        // not listed twice: with index 0 and the projection equal to P1, the result is [P1,P2].
        int index2 = refPointProjectionOnRoute.equals(nextRoutePoint) ? index + 1 : index;

        List<LatLng> trimmedRoute = Lists.newArrayList();
        trimmedRoute.add(refPointProjectionOnRoute);

        for (int i = index2 + 1; i < route.size(); i++) {
            trimmedRoute.add(route.get(i));
        }

        return trimmedRoute;
    }

    /**
     * Takes the first segment within CONFIDENCE_R, then follows later segments while the distance
     * strictly drops, returning at the first one that does not. Example with R 75 and segment
     * distances 100, 60, 40, 50: index becomes 1 at 60 and 2 at 40, then 50 returns 2. The result
     * is -1 for one vertex or when no segment is close enough.
     */
    public int findStartIndexOfNearestRouteIntervalFromPoint(List<LatLng> route, LatLng point) {
        int vertexCount = route.size();
        if (vertexCount == 1) {
            return -1;
        }

        double distance = Double.MAX_VALUE;
        int index = -1;

        double currentDistance;
        for (int i = 1; i < route.size(); i++) {
            currentDistance = getDistanceFromRefPointToRoute(route.get(i - 1), route.get(i), point);

            if (index != -1) {
                if (currentDistance < distance) {
                    index = i - 1;
                    distance = currentDistance;
                } else {
                    return index;
                }
            } else if (currentDistance <= CONFIDENCE_R) {
                index = i-1;
                distance = currentDistance;
            }
        }
        return index;
    }

    /**
     * When the perpendicular from refPoint lands on AB, the distance is the triangle's height;
     * otherwise it is the distance to the nearer endpoint. Identical A and B give the distance to
     * A.
     */
    public double getDistanceFromRefPointToRoute(LatLng routePointA, LatLng routePointB, LatLng refPoint) {

        double sideAC = GeoUtils.calculateDistance(routePointA, refPoint);
        double sideBC = GeoUtils.calculateDistance(refPoint, routePointB);
        double sideAB = GeoUtils.calculateDistance(routePointB, routePointA);

        double distance;

        if (!routePointA.equals(routePointB) && checkPerpendicularIntersectWithSegment(routePointA, routePointB, refPoint)) {
            LatLng AB = new LatLng(routePointB.latitude - routePointA.latitude, routePointB.longitude - routePointA.longitude);
            LatLng AC = new LatLng(refPoint.latitude - routePointA.latitude, refPoint.longitude - routePointA.longitude);

            // A zero cross product means refPoint lies on line AB, so the distance is set to
            // exactly zero.
            if (pseudoScalarProduct(AB, AC) != 0) {
                // triangle height over side AB, area by Heron's formula
                double p = 0.5 * (sideAC + sideBC + sideAB);
                distance = 2 * Math.sqrt(p * (p - sideAC) * (p - sideBC) * (p - sideAB)) / sideAB;
            } else {
                distance = 0L;
            }
        } else {
            distance = Math.min(sideAC, sideBC);
        }
        return distance;
    }

    private double scalarProduct(LatLng a, LatLng b) {
        return a.latitude * b.latitude + a.longitude * b.longitude;
    }

    private double pseudoScalarProduct(LatLng a, LatLng b) {
        return a.latitude * b.longitude - a.longitude * b.latitude;
    }

    /**
     * Both dot products being non-negative means neither angle at A nor at B is obtuse, so the
     * perpendicular foot lies on the segment, ends included. Example: A(0,0), B(0,2) and C(1,3)
     * give AB·AC = 6 and BA·BC = -2, so the result is false.
     */
    private boolean checkPerpendicularIntersectWithSegment(LatLng routePointA, LatLng routePointB, LatLng refPoint) {
        LatLng AB = new LatLng(routePointB.latitude - routePointA.latitude, routePointB.longitude - routePointA.longitude);
        LatLng AC = new LatLng(refPoint.latitude - routePointA.latitude, refPoint.longitude - routePointA.longitude);
        LatLng BA = new LatLng(routePointA.latitude - routePointB.latitude, routePointA.longitude - routePointB.longitude);
        LatLng BC = new LatLng(refPoint.latitude - routePointB.latitude, refPoint.longitude - routePointB.longitude);

        return scalarProduct(AB, AC) >= 0 && scalarProduct(BA, BC) >= 0;
    }

    /**
     * Builds the route action for one leg; the implementation is assigned during injection.
     */
    interface MetaFactory {
        GetMapRouteAction getMapRouteAction(LatLng beginPoint, LatLng endPoint);
    }
}
