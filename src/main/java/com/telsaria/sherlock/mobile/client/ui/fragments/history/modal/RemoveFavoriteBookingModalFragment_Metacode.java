/*
 * Supplies RemoveFavoriteBookingModalFragment's logger through Jeta's Metacode and LogMetacode
 * contracts. getMasterClass names the fragment type this binding serves, and applyLogger fills
 * that fragment's logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger for RemoveFavoriteBookingModalFragment.
 */
public class RemoveFavoriteBookingModalFragment_Metacode
        implements Metacode<RemoveFavoriteBookingModalFragment>,
        LogMetacode<RemoveFavoriteBookingModalFragment> {

    public RemoveFavoriteBookingModalFragment_Metacode() {
    }

    public Class<RemoveFavoriteBookingModalFragment> getMasterClass() {
        return RemoveFavoriteBookingModalFragment.class;
    }

    public void applyLogger(RemoveFavoriteBookingModalFragment self, NamedLoggerProvider<?> provider) {
        // Looks the logger up by the fragment's simple class name and casts it to the app's Logger
        // type, so the provider must return that type for this name.
        self.logger = (Logger) provider.get("RemoveFavoriteBookingModalFragment");
    }
}
