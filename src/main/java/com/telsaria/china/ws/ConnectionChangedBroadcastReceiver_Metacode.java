/*
 * Tells Jeta which class this adapter serves and sets that class's logger field from a named
 * logger provider.
 */
package com.telsaria.china.ws;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta class generated for {@link com.telsaria.china.ws.ConnectionChangedBroadcastReceiver}
 *
 */
public class ConnectionChangedBroadcastReceiver_Metacode implements Metacode<ConnectionChangedBroadcastReceiver>, LogMetacode<ConnectionChangedBroadcastReceiver> {
    // metaclass adapter

    public ConnectionChangedBroadcastReceiver_Metacode() {
        super();
    }

    @Override
    public Class<ConnectionChangedBroadcastReceiver> getMasterClass() {
        return ConnectionChangedBroadcastReceiver.class;
    }

    // log logger

    @Override
    public void applyLogger(final ConnectionChangedBroadcastReceiver master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under the name WsMgr rather than the receiver's own name, and
        // the cast needs the provider to return a Logger or a ClassCastException follows.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("WsMgr");
    }

}
