/*
 * Gives SelectFavoriteAddressFragment a logger under a fixed tag.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger of SelectFavoriteAddressFragment.
 */
public class SelectFavoriteAddressFragment_Metacode implements Metacode<SelectFavoriteAddressFragment>, LogMetacode<SelectFavoriteAddressFragment> {

    @Override
    public Class<SelectFavoriteAddressFragment> getMasterClass() {
        return SelectFavoriteAddressFragment.class;
    }

    @Override
    public void applyLogger(SelectFavoriteAddressFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The tag is literal text and does not follow class renames; the provider must return the
        // app's Logger type for the cast to hold.
        master.logger = (Logger) loggerProvider.get("SelectFavoriteAddressFragment");
    }
}
