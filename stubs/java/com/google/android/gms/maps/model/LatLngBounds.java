// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * A latitude/longitude rectangle. A box whose west edge lies east of its east edge crosses the
 * antimeridian.
 */
public final class LatLngBounds {

    /**
     * These bounds do not implement Parcelable, unlike the Google Maps class, so they cannot be
     * put into a Bundle or Parcel.
     */
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // A null corner fails here with a bare NullPointerException. Google Maps checks each
        // corner for null first and names the corner in the message.
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(southwest.longitude, northeast.longitude, point.longitude);
    }

    /**
     * The smallest bounds holding these bounds and the point; a longitude outside is reached by
     * the shorter way round.
     */
    public LatLngBounds including(LatLng point) {
        double south = Math.min(southwest.latitude, point.latitude);
        double north = Math.max(northeast.latitude, point.latitude);
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (!containsLongitude(west, east, point.longitude)) {
            if (westwardDistance(west, point.longitude) < eastwardDistance(east, point.longitude)) {
                west = point.longitude;
            } else {
                east = point.longitude;
            }
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (east < west) {
            east += 360.0;
        }
        return new LatLng(lat, (west + east) / 2.0);
    }

    private static boolean containsLongitude(double west, double east, double lng) {
        if (west <= east) {
            return west <= lng && lng <= east;
        }
        return west <= lng || lng <= east;
    }

    private static double westwardDistance(double west, double lng) {
        return ((west - lng) % 360.0 + 360.0) % 360.0;
    }

    private static double eastwardDistance(double east, double lng) {
        return ((lng - east) % 360.0 + 360.0) % 360.0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private LatLngBounds bounds;

        public Builder include(LatLng point) {
            bounds = bounds == null ? new LatLngBounds(point, point) : bounds.including(point);
            return this;
        }

        public LatLngBounds build() {
            if (bounds == null) {
                throw new IllegalStateException("no included points");
            }
            return bounds;
        }
    }
}
