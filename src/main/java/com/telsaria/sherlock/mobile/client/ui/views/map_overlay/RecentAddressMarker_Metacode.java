/*
 * Gives a RecentAddressMarker its logger. getMasterClass ties this metacode to the marker class,
 * and applyLogger writes the provider's logger for that name into the marker's logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of RecentAddressMarker.
 */
public class RecentAddressMarker_Metacode implements Metacode<RecentAddressMarker>, LogMetacode<RecentAddressMarker> {
    @Override
    public Class<RecentAddressMarker> getMasterClass() {
        return RecentAddressMarker.class;
    }

    @Override
    public void applyLogger(RecentAddressMarker master, NamedLoggerProvider<?> loggerProvider) {
        // The cast throws ClassCastException if the provider returns something other than this
        // Logger type.
        master.logger = (Logger) loggerProvider.get("RecentAddressMarker");
    }
}
