/*
 * Gives LostPropertyAdapter its logger under Jeta's Metacode and LogMetacode contracts.
 * getMasterClass names the adapter type, and applyLogger writes the provider's logger for
 * "LostPropertyAdapter" into the adapter's logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of LostPropertyAdapter.
 */
public class LostPropertyAdapter_Metacode implements Metacode<LostPropertyAdapter>, LogMetacode<LostPropertyAdapter> {
    @Override
    public Class<LostPropertyAdapter> getMasterClass() {
        return LostPropertyAdapter.class;
    }

    @Override
    public void applyLogger(LostPropertyAdapter master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("LostPropertyAdapter");
    }
}
