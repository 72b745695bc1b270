/*
 * Gives NoPermissionsModalFragment its logger field by asking the supplied provider for one named
 * "NoPermissionsModalFragment"; getMasterClass names the class this applies to.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of NoPermissionsModalFragment.
 */
public class NoPermissionsModalFragment_Metacode implements Metacode<NoPermissionsModalFragment>, LogMetacode<NoPermissionsModalFragment> {
    @Override
    public Class<NoPermissionsModalFragment> getMasterClass() {
        return NoPermissionsModalFragment.class;
    }

    @Override
    public void applyLogger(NoPermissionsModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The cast expects the provider to hand out Logger instances.
        master.logger = (Logger) loggerProvider.get("NoPermissionsModalFragment");
    }
}
