/*
 * Lets the Jeta log support fill a Presenter's logger field: applyLogger asks the provider for the
 * logger named Presenter and casts it to the app's own Logger type.
 */
package com.telsaria.china.ui.base;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger of a Presenter.
 */
public class Presenter_Metacode implements Metacode<Presenter>, LogMetacode<Presenter> {

    @Override
    public Class<Presenter> getMasterClass() {
        return Presenter.class;
    }

    @Override
    public void applyLogger(final Presenter master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("Presenter");
    }
}
