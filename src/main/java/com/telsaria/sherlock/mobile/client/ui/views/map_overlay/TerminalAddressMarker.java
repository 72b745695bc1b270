package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

/**
 * A terminal on the map: its address, the map marker and the name bubble beside it.
 */
public class TerminalAddressMarker {

    private final Address address;
    private final Marker marker;
    private final TerminalAddressInfoView infoView;

    public TerminalAddressMarker(Address address, Marker marker, TerminalAddressInfoView infoView) {
        this.address = address;
        this.marker = marker;
        this.infoView = infoView;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Read from the map marker, not from the address, so it follows the marker wherever it is
     * placed.
     */
    public LatLng getPosition() {
        return marker.getPosition();
    }

    public TerminalAddressInfoView getInfoView() {
        return infoView;
    }

    public void showInfoView() {
        infoView.show();
    }

    /**
     * Fades the name bubble to {@code alpha}, 0 hiding it.
     */
    public void hideInfoView(float alpha) {
        infoView.hide(alpha);
    }

    /**
     * Removes only the map marker. The info view stays in its parent until the caller removes it.
     */
    public void removeMarker() {
        marker.remove();
    }
}
