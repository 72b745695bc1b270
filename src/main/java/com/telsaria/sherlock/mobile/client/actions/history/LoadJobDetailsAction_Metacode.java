/*
 * Lets jeta set the logger of LoadJobDetailsAction by name; there are no scope-injected fields, so
 * there are no inject methods.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires LoadJobDetailsAction for jeta, supplying its logger.
 */
public class LoadJobDetailsAction_Metacode implements Metacode<LoadJobDetailsAction>, LogMetacode<LoadJobDetailsAction> {
    @Override
    public Class<LoadJobDetailsAction> getMasterClass() {
        return LoadJobDetailsAction.class;
    }

    @Override
    public void applyLogger(final LoadJobDetailsAction master, NamedLoggerProvider<?> loggerProvider) {
        // The name must match the @Log value on the field.
        master.logger = (Logger) loggerProvider.get("LoadJobDetailsAction");
    }
}
