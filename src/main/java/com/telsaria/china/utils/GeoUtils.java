package com.telsaria.china.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

/**
 * Geometry on the earth's surface. Distances are in meters, bearings in degrees clockwise from
 * north, map points in world pixels of a 256 px tile at the given zoom.
 */
public class GeoUtils {

    private static final double TILE_SIZE = 256.0;

    /**
     * Great-circle distance on a sphere; altitude is ignored.
     */
    public static double calculateDistance(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }

    public static double calculateDistance(double fromLatitude, double fromLongitude,
                                           double toLatitude, double toLongitude) {
        return calculateDistance(new LatLng(fromLatitude, fromLongitude), new LatLng(toLatitude, toLongitude));
    }

    /**
     * Initial bearing from one point to the other in [0, 360).
     */
    public static float getBearing(LatLng from, LatLng to) {
        double heading = SphericalUtil.computeHeading(from, to);
        // computeHeading gives [-180, 180); e.g. -90 becomes 270.
        return (float) ((heading + 360.0) % 360.0);
    }

    /**
     * True when the point lies within radius meters of the center.
     */
    public static boolean isInArea(LatLng point, LatLng center, double radius) {
        // A point exactly on the boundary counts as inside.
        return calculateDistance(point, center) <= radius;
    }

    public static Point toPoint(LatLng latLng, float zoom) {
        return projection(zoom).toPoint(latLng);
    }

    /**
     * Use the same zoom as toPoint, or the point maps to a different place.
     */
    public static LatLng toLatLng(Point point, float zoom) {
        return projection(zoom).toLatLng(point);
    }

    private static SphericalMercatorProjection projection(float zoom) {
        // The world width doubles per zoom level: zoom 0 gives 256 px, zoom 3 gives 2048.
        // Fractional zooms work too.
        return new SphericalMercatorProjection(TILE_SIZE * Math.pow(2, zoom));
    }
}
