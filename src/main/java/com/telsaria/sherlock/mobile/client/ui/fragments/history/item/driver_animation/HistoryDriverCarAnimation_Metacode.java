/*
 * Gives a HistoryDriverCarAnimation its logger, fetched from the provider under the fixed name
 * "HistoryDriverCarAnimation".
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item.driver_animation;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of HistoryDriverCarAnimation.
 */
public class HistoryDriverCarAnimation_Metacode implements Metacode<HistoryDriverCarAnimation>, LogMetacode<HistoryDriverCarAnimation> {
    @Override
    public Class<HistoryDriverCarAnimation> getMasterClass() {
        return HistoryDriverCarAnimation.class;
    }

    @Override
    public void applyLogger(HistoryDriverCarAnimation master, NamedLoggerProvider<?> provider) {
        // The provider's result is cast, so it must be a Logger.
        master.logger = (Logger) provider.get("HistoryDriverCarAnimation");
    }
}
