// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * A circle of a radius in metres around a point, drawn by the stand-in map.
 */
public final class Circle {

    private final MapObjectHost host;
    LatLng center;
    double radius;
    /**
     * Colours and stroke width are fixed after creation here, unlike the library's circle, which
     * has setters for them.
     */
    final int strokeColor;
    final int fillColor;
    final float strokeWidth;
    boolean visible;

    Circle(CircleOptions options, MapObjectHost host) {
        if (options.center == null) {
            throw new IllegalArgumentException("no center is set");
        }
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.strokeWidth = options.strokeWidth;
        this.visible = options.visible;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        host.onChanged();
    }

    public void setRadius(double radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("radius is negative");
        }
        this.radius = radius;
        host.onChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onChanged();
    }

    public void remove() {
        host.onRemoved(this);
    }
}
