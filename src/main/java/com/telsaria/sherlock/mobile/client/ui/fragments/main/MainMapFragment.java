package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMapOptions;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressOnMapFragment;

/**
 * The map of the main screen, on which the pickup of a new booking is chosen.
 */
public class MainMapFragment extends SearchAddressOnMapFragment {

    public static MainMapFragment newInstance(GoogleMapOptions options) {
        MainMapFragment fragment = new MainMapFragment();
        Bundle bundle = new Bundle();
        // The options go into the arguments, so they survive recreation of the fragment.
        bundle.putParcelable("MapOptions", options);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The main screen shows the device's location and starts centred on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so it overrides whatever the superclass set there.
        myLocationEnable = true;
    }

    /**
     * The main screen always picks the pickup, whatever stop its intent last named.
     */
    @Override
    protected AddressSearchType getAddressSearchType() {
        return AddressSearchType.PICKUP;
    }
}
