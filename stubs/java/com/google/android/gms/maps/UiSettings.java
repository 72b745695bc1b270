// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

/**
 * The map's controls and gestures. The plain stand-in map draws no controls and knows the
 * scroll, zoom and double-tap gestures only; the other settings are kept.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean indoorLevelPickerEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
        tiltGesturesEnabled = enabled;
        rotateGesturesEnabled = enabled;
    }

    /**
     * This getter is package-private, and the other settings have no getter at all. The Google
     * Maps UiSettings has a public getter for each setting, such as isZoomControlsEnabled.
     */
    boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    @Override
    public String toString() {
        return "UiSettings{zoomControls=" + zoomControlsEnabled + ", mapToolbar=" + mapToolbarEnabled
                + ", indoorLevelPicker=" + indoorLevelPickerEnabled + ", myLocationButton=" + myLocationButtonEnabled
                + ", scroll=" + scrollGesturesEnabled + ", zoom=" + zoomGesturesEnabled
                + ", tilt=" + tiltGesturesEnabled + ", rotate=" + rotateGesturesEnabled + "}";
    }
}
