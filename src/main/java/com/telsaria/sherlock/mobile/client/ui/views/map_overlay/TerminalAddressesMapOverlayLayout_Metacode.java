/*
 * Gives a TerminalAddressesMapOverlayLayout its logger. getMasterClass names the class this
 * metacode serves, and applyLogger fetches the provider's logger under the layout's simple name
 * and assigns it to the layout's logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of TerminalAddressesMapOverlayLayout.
 */
public class TerminalAddressesMapOverlayLayout_Metacode implements Metacode<TerminalAddressesMapOverlayLayout>, LogMetacode<TerminalAddressesMapOverlayLayout> {
    @Override
    public Class<TerminalAddressesMapOverlayLayout> getMasterClass() {
        return TerminalAddressesMapOverlayLayout.class;
    }

    @Override
    public void applyLogger(TerminalAddressesMapOverlayLayout master, NamedLoggerProvider<?> loggerProvider) {
        // The cast throws ClassCastException if the provider returns another type.
        master.logger = (Logger) loggerProvider.get("TerminalAddressesMapOverlayLayout");
    }
}
