// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

/**
 * Web-Mercator maths on the unit square: x grows east from the antimeridian, y grows south from
 * the northern edge (latitude 85.0511). At zoom z the world is 256 dp times 2^z wide.
 */
final class Mercator {

    static final double MAX_LATITUDE = 85.05112877980659;

    private Mercator() {
    }

    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double y(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        double clamped = Math.max(0.0, Math.min(1.0, y));
        return Math.toDegrees(2.0 * Math.atan(Math.exp((0.5 - clamped) * 2.0 * Math.PI)) - Math.PI / 2.0);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /**
     * An x difference taken the short way round, in [-0.5, 0.5).
     */
    static double wrapDelta(double dx) {
        double wrapped = (dx + 0.5) % 1.0;
        if (wrapped < 0) {
            wrapped += 1.0;
        }
        return wrapped - 0.5;
    }
}
