/*
 * Sets BaseDialogFragment's logger and moves its retained fields through a bundle. Each field is
 * written under a key prefixed with the class name and read back with the matching getter, so the
 * save and restore methods must always list the same fields under the same keys.
 */
package com.telsaria.china.ui.dialogs;

import android.os.Bundle;

import com.telsaria.china.log.Logger;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger of BaseDialogFragment and keeps its tag, data and event scope across
 * recreation, so events fired after a rotation still carry them.
 */
public class BaseDialogFragment_Metacode
        implements Metacode<BaseDialogFragment>,
        LogMetacode<BaseDialogFragment>,
        RetainMetacode<BaseDialogFragment> {

    @Override
    public Class<BaseDialogFragment> getMasterClass() {
        return BaseDialogFragment.class;
    }

    @Override
    public void applyLogger(final BaseDialogFragment master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("BaseDialogFragment");
    }

    @Override
    public void applySaveRetains(final BaseDialogFragment master, final Bundle b) {
        b.putString("BaseDialogFragment_tag", master.tag);
        b.putBundle("BaseDialogFragment_data", master.data);
        // If this key is missing from the bundle, getInt on restore returns 0, and eventScope then
        // comes back as 0.
        b.putInt("BaseDialogFragment_eventScope", master.eventScope);
    }

    @Override
    public void applyRestoreRetains(final BaseDialogFragment master, final Bundle b) {
        master.tag = b.getString("BaseDialogFragment_tag");
        // A null data bundle saved by putBundle comes back as null here, as does a missing key.
        master.data = b.getBundle("BaseDialogFragment_data");
        master.eventScope = b.getInt("BaseDialogFragment_eventScope");
    }
}
