// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * An image placed at a point on the map. The stand-in map draws it and tells when it is tapped;
 * its title and snippet are kept, as the plain map shows no info windows.
 */
public final class Marker {

    private final MapObjectHost host;
    LatLng position;
    BitmapDescriptor icon;
    final float anchorU;
    final float anchorV;
    float rotation;
    final boolean flat;
    float alpha;
    boolean visible;
    final float zIndex;
    private String title;
    private String snippet;

    Marker(MarkerOptions options, MapObjectHost host) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position is set");
        }
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.rotation = options.rotation;
        this.flat = options.flat;
        this.alpha = options.alpha;
        this.visible = options.visible;
        this.zIndex = options.zIndex;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        host.onChanged();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        host.onChanged();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        host.onChanged();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onChanged();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void remove() {
        host.onRemoved(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", snippet=" + snippet + "}";
    }
}
