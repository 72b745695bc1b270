// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points on the map, drawn by the stand-in map.
 */
public final class Polyline {

    private final MapObjectHost host;
    private List<LatLng> points;
    int color;
    final float width;
    final Cap startCap;
    final Cap endCap;
    final int jointType;

    Polyline(PolylineOptions options, MapObjectHost host) {
        this.host = host;
        this.points = new ArrayList<>();
        this.color = options.color;
        this.width = options.width;
        this.startCap = options.startCap;
        this.endCap = options.endCap;
        this.jointType = options.jointType;
    }

    /**
     * A copy of the points; changing it changes the line only through {@link #setPoints}.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        host.onChanged();
    }

    public void setColor(int color) {
        this.color = color;
        host.onChanged();
    }

    public void remove() {
        host.onRemoved(this);
    }

    List<LatLng> points() {
        return points;
    }
}
