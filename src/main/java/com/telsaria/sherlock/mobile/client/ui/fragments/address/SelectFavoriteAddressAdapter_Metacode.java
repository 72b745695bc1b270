/*
 * Gives the favourite address adapter a logger under a fixed tag.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the favourite address adapter's logger.
 */
public class SelectFavoriteAddressAdapter_Metacode implements Metacode<SelectFavoriteAddressAdapter>, LogMetacode<SelectFavoriteAddressAdapter> {

    @Override
    public Class<SelectFavoriteAddressAdapter> getMasterClass() {
        return SelectFavoriteAddressAdapter.class;
    }

    @Override
    public void applyLogger(SelectFavoriteAddressAdapter master, NamedLoggerProvider<?> loggerProvider) {
        // The tag is literal text, so it stays the same if the class is renamed; the cast expects
        // the app's Logger type from the provider.
        master.logger = (Logger) loggerProvider.get("SelectFavoriteAddressAdapter");
    }
}
