// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * How a polyline ends. Without a cap the line ends square at its last point.
 */
public class Cap {

    Cap() {
    }
}
