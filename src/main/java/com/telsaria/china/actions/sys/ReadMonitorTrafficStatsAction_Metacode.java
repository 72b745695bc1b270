/*
 * Supplies the master class and sets ReadMonitorTrafficStatsAction's logger. The logger is taken
 * from the provider under the name "ReadMonitorTrafficStatsAction" and cast to the app's Logger
 * type.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Sets the logger of ReadMonitorTrafficStatsAction.
 */
public class ReadMonitorTrafficStatsAction_Metacode implements Metacode<ReadMonitorTrafficStatsAction>, LogMetacode<ReadMonitorTrafficStatsAction> {

    @Override
    public Class<ReadMonitorTrafficStatsAction> getMasterClass() {
        return ReadMonitorTrafficStatsAction.class;
    }

    /**
     * Writes straight into the protected field, which is why this class sits in the same package
     * as its master.
     */
    @Override
    public void applyLogger(ReadMonitorTrafficStatsAction master, NamedLoggerProvider<?> namedLoggerProvider) {
        // logger 'ReadMonitorTrafficStatsAction' for type com.telsaria.china.log.Logger
        master.logger = ((Logger)namedLoggerProvider.get("ReadMonitorTrafficStatsAction"));
    }
}
