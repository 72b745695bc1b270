// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * What a new polyline looks like: by default black, 10 px wide, square ends and mitred joints.
 * Its points are set on the polyline.
 */
public final class PolylineOptions {

    float width = 10.0f;
    int color = 0xff000000;
    Cap startCap;
    Cap endCap;
    int jointType = JointType.DEFAULT;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions startCap(Cap startCap) {
        this.startCap = startCap;
        return this;
    }

    public PolylineOptions endCap(Cap endCap) {
        this.endCap = endCap;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        this.jointType = jointType;
        return this;
    }
}
