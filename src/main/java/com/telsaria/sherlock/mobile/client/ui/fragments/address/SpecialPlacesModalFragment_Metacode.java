/*
 * Wires the special-places fragment into the logger and retain machinery: it names the logger and
 * writes the place kind into the saved-state bundle and reads it back. The save and restore
 * methods must use the same key, or the restored kind comes back null.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger and keeps the kind of places across recreation.
 */
public class SpecialPlacesModalFragment_Metacode implements Metacode<SpecialPlacesModalFragment>, LogMetacode<SpecialPlacesModalFragment>, RetainMetacode<SpecialPlacesModalFragment> {

    @Override
    public Class<SpecialPlacesModalFragment> getMasterClass() {
        return SpecialPlacesModalFragment.class;
    }

    @Override
    public void applyLogger(SpecialPlacesModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is looked up under the fragment's simple class name.
        master.logger = (Logger) loggerProvider.get("SpecialPlacesModalFragment");
    }

    @Override
    public void applySaveRetains(SpecialPlacesModalFragment master, Bundle bundle) {
        bundle.putSerializable("SpecialPlacesModalFragment_specialPlaceType", master.specialPlaceType);
    }

    @Override
    public void applyRestoreRetains(SpecialPlacesModalFragment master, Bundle bundle) {
        // The cast holds because only a SpecialPlaceType is stored under this key; a bundle
        // without the key yields null.
        master.specialPlaceType = (SpecialPlaceType) bundle.getSerializable("SpecialPlacesModalFragment_specialPlaceType");
    }
}
