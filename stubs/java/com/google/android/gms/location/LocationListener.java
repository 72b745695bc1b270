// Stand-in for Google Play services location (fused location), which these machines lack; see README.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
