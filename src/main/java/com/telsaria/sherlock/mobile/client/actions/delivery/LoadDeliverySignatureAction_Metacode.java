/*
 * Supplies the logger of a LoadDeliverySignatureAction through applyLogger. The action takes
 * nothing from a scope, so there is no inject method.
 */
package com.telsaria.sherlock.mobile.client.actions.delivery;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger of LoadDeliverySignatureAction "LoadDeliverySignatureAction".
 */
public class LoadDeliverySignatureAction_Metacode implements Metacode<LoadDeliverySignatureAction>,
        LogMetacode<LoadDeliverySignatureAction> {
    @Override
    public Class<LoadDeliverySignatureAction> getMasterClass() {
        return LoadDeliverySignatureAction.class;
    }

    @Override
    public void applyLogger(final LoadDeliverySignatureAction master, final NamedLoggerProvider<?> loggerProvider) {
        // The name matches the @Log value on the field.
        master.logger = (Logger) loggerProvider.get("LoadDeliverySignatureAction");
    }
}
