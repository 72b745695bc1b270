package com.telsaria.china.actions.address;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.Action;

/**
 * Finds the addresses at the given coordinates; an empty or null array means none was found.
 */
public abstract class SearchAddressesAction<T extends HasAddress> extends Action<T[]> {

    protected LatLng coordinates;

    /**
     * Set this before running the action; the field is null until then.
     */
    public void setCoordinates(LatLng coordinates) {
        this.coordinates = coordinates;
    }

    public LatLng getCoordinates() {
        return coordinates;
    }
}
