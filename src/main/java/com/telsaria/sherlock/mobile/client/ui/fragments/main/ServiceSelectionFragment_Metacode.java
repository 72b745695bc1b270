/*
 * Saves the base fragment's serviceCarouselItems into the state Bundle under one key and reads it
 * back on restore, so every subclass keeps its shown list across recreation.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

import java.util.ArrayList;

public class ServiceSelectionFragment_Metacode implements Metacode<ServiceSelectionFragment>,
        RetainMetacode<ServiceSelectionFragment> {

    @Override
    public Class<ServiceSelectionFragment> getMasterClass() {
        return ServiceSelectionFragment.class;
    }

    @Override
    public void applySaveRetains(ServiceSelectionFragment master, Bundle outState) {
        outState.putSerializable("ServiceSelectionFragment_serviceCarouselItems", master.serviceCarouselItems);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void applyRestoreRetains(ServiceSelectionFragment master, Bundle savedInstanceState) {
        // When the key is missing, the list becomes null rather than empty, replacing the default.
        master.serviceCarouselItems = (ArrayList<ServiceCarouselItem>) savedInstanceState.getSerializable("ServiceSelectionFragment_serviceCarouselItems");
    }
}
