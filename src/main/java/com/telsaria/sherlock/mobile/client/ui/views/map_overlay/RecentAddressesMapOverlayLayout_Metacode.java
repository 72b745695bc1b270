/*
 * Gives a RecentAddressesMapOverlayLayout its logger. getMasterClass names the class served, and
 * applyLogger asks the provider for the logger under the layout's simple name and writes it into
 * the layout's logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of RecentAddressesMapOverlayLayout.
 */
public class RecentAddressesMapOverlayLayout_Metacode implements Metacode<RecentAddressesMapOverlayLayout>, LogMetacode<RecentAddressesMapOverlayLayout> {
    @Override
    public Class<RecentAddressesMapOverlayLayout> getMasterClass() {
        return RecentAddressesMapOverlayLayout.class;
    }

    @Override
    public void applyLogger(RecentAddressesMapOverlayLayout master, NamedLoggerProvider<?> loggerProvider) {
        // The cast throws ClassCastException if the provider returns an object that is not this
        // Logger type.
        master.logger = (Logger) loggerProvider.get("RecentAddressesMapOverlayLayout");
    }
}
