/*
 * Supplies the logger of RecentAddressAdapter instances: applyLogger asks the provider for a
 * logger under the literal tag RecentAddressAdapter, casts it to the app's Logger and stores it in
 * the adapter's logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the recent address adapter's logger.
 */
public class RecentAddressAdapter_Metacode implements Metacode<RecentAddressAdapter>, LogMetacode<RecentAddressAdapter> {

    @Override
    public Class<RecentAddressAdapter> getMasterClass() {
        return RecentAddressAdapter.class;
    }

    @Override
    public void applyLogger(RecentAddressAdapter master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("RecentAddressAdapter");
    }
}
