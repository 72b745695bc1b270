/*
 * Links BaseRecyclerAdapter to its logger. getMasterClass names the class this serves, and
 * applyLogger fills the adapter's logger field, which the item click listener writes to.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of BaseRecyclerAdapter.
 */
public class BaseRecyclerAdapter_Metacode implements Metacode<BaseRecyclerAdapter>, LogMetacode<BaseRecyclerAdapter> {
    @Override
    public Class<BaseRecyclerAdapter> getMasterClass() {
        return BaseRecyclerAdapter.class;
    }

    @Override
    public void applyLogger(BaseRecyclerAdapter master, NamedLoggerProvider<?> loggerProvider) {
        // The provider is asked for a logger by class name, and the cast expects it to return the
        // app's Logger type.
        master.logger = (Logger) loggerProvider.get("BaseRecyclerAdapter");
    }
}
