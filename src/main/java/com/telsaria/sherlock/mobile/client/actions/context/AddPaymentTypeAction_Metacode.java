/*
 * Fills the action's logger for Jeta's logging support: applyLogger asks the given provider for
 * the logger under that name and casts it to Logger, and getMasterClass ties this metacode to
 * AddPaymentTypeAction.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger of AddPaymentTypeAction "AddPaymentTypeAction".
 */
public class AddPaymentTypeAction_Metacode implements Metacode<AddPaymentTypeAction>,
        LogMetacode<AddPaymentTypeAction> {
    @Override
    public Class<AddPaymentTypeAction> getMasterClass() {
        return AddPaymentTypeAction.class;
    }

    @Override
    public void applyLogger(final AddPaymentTypeAction master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AddPaymentTypeAction");
    }
}
