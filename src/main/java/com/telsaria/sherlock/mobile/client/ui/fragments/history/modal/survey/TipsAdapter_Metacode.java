/*
 * Fills TipsAdapter's logger field from a named logger provider, under the name "TipsAdapter".
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of TipsAdapter.
 */
public class TipsAdapter_Metacode implements Metacode<TipsAdapter>, LogMetacode<TipsAdapter> {
    @Override
    public Class<TipsAdapter> getMasterClass() {
        return TipsAdapter.class;
    }

    @Override
    public void applyLogger(TipsAdapter master, NamedLoggerProvider<?> provider) {
        // The provider's result is cast to Logger, so it must return that type.
        master.logger = (Logger) provider.get("TipsAdapter");
    }
}
