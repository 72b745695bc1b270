/*
 * Sets the listener's logger field from the provider under the name "OnListItemSelectedListener";
 * getMasterClass ties this class to the listener type, which is used here as a raw type.
 */
package com.telsaria.sherlock.mobile.client.ui.listeners;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of OnListItemSelectedListener.
 */
public class OnListItemSelectedListener_Metacode implements Metacode<OnListItemSelectedListener>, LogMetacode<OnListItemSelectedListener> {
    @Override
    public Class<OnListItemSelectedListener> getMasterClass() {
        return OnListItemSelectedListener.class;
    }

    @Override
    public void applyLogger(OnListItemSelectedListener master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("OnListItemSelectedListener");
    }
}
