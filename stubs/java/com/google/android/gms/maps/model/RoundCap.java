// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * A semicircle around the end point of a polyline.
 */
public final class RoundCap extends Cap {

    public RoundCap() {
    }
}
