// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between screen pixels and the earth for the camera and view size of the moment it was
 * taken (a snapshot: it does not follow later camera moves). The camera target sits at the
 * centre of the view less its padding; a bearing turns the map about that point. Tilt is not
 * shown.
 */
public final class Projection {

    private final double targetX;
    private final double targetY;
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final double cos;
    private final double sin;

    /**
     * Unlike the library's projection, this one offers no getVisibleRegion.
     */
    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.targetX = Mercator.x(camera.target.longitude);
        this.targetY = Mercator.y(camera.target.latitude);
        this.worldSize = Mercator.worldSize(camera.zoom, density);
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        double bearing = Math.toRadians(camera.bearing);
        this.cos = Math.cos(bearing);
        this.sin = Math.sin(bearing);
    }

    double centerX() {
        return centerX;
    }

    double centerY() {
        return centerY;
    }

    public Point toScreenLocation(LatLng location) {
        double wx = Mercator.wrapDelta(Mercator.x(location.longitude) - targetX) * worldSize;
        double wy = (Mercator.y(location.latitude) - targetY) * worldSize;
        double sx = wx * cos + wy * sin;
        double sy = -wx * sin + wy * cos;
        return new Point((int) Math.round(centerX + sx), (int) Math.round(centerY + sy));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double screenX, double screenY) {
        double sx = screenX - centerX;
        double sy = screenY - centerY;
        double wx = sx * cos - sy * sin;
        double wy = sx * sin + sy * cos;
        double x = targetX + wx / worldSize;
        double y = targetY + wy / worldSize;
        return new LatLng(Mercator.latitude(y), Mercator.longitude(x));
    }
}
