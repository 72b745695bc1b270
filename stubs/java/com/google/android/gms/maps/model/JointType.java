// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * How the segments of a polyline meet: mitred by default, or rounded.
 */
public final class JointType {

    public static final int DEFAULT = 0;
    /**
     * The library also defines BEVEL as 1, which this stub lacks.
     */
    public static final int ROUND = 2;

    private JointType() {
    }
}
