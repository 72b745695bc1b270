// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

/**
 * How the stand-in map hears that one of its markers, polylines or circles changed or was
 * removed.
 */
public interface MapObjectHost {

    void onChanged();

    void onRemoved(Object mapObject);
}
