/*
 * Fills the logger field of DriverInfoLayout: applyLogger asks the provider for the logger named
 * "DriverInfoLayout", casts it to Logger and assigns it to the given layout. getMasterClass names
 * the class it serves.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of DriverInfoLayout.
 */
public class DriverInfoLayout_Metacode implements Metacode<DriverInfoLayout>, LogMetacode<DriverInfoLayout> {
    @Override
    public Class<DriverInfoLayout> getMasterClass() {
        return DriverInfoLayout.class;
    }

    @Override
    public void applyLogger(DriverInfoLayout master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("DriverInfoLayout");
    }
}
