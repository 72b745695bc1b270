/*
 * Jeta metacode for LoadResourceFromServerAction that implements only the logging contract.
 * applyLogger fetches a logger from the provider under the same name the action's Log annotation
 * uses. There is no inject method because the action has no injected fields.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires LoadResourceFromServerAction for jeta, supplying its logger.
 */
public class LoadResourceFromServerAction_Metacode implements Metacode<LoadResourceFromServerAction>, LogMetacode<LoadResourceFromServerAction> {
    @Override
    public Class<LoadResourceFromServerAction> getMasterClass() {
        return LoadResourceFromServerAction.class;
    }

    @Override
    public void applyLogger(final LoadResourceFromServerAction master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("LoadResourceFromServerAction");
    }
}
