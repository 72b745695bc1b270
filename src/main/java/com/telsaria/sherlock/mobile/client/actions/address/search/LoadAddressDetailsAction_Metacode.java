/*
 * Gives LoadAddressDetailsAction only its named logger, written straight into the action's
 * protected field; the action has no injected members.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger of LoadAddressDetailsAction "LoadAddressDetailsAction".
 */
public class LoadAddressDetailsAction_Metacode implements Metacode<LoadAddressDetailsAction>,
        LogMetacode<LoadAddressDetailsAction> {
    @Override
    public Class<LoadAddressDetailsAction> getMasterClass() {
        return LoadAddressDetailsAction.class;
    }

    @Override
    public void applyLogger(final LoadAddressDetailsAction master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("LoadAddressDetailsAction");
    }
}
