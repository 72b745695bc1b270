// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, worked out against the map it is applied to.
 */
public final class CameraUpdate {

    interface Target {
        CameraPosition from(GoogleMap map);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    CameraPosition targetFor(GoogleMap map) {
        return target.from(map);
    }
}
