/*
 * Gives LogoutAccountConfirmModalFragment its logger. applyLogger asks the NamedLoggerProvider for
 * a logger under a fixed name and casts it to Logger, which fails with ClassCastException if the
 * provider returns another type.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LogoutAccountConfirmModalFragment_Metacode implements Metacode<LogoutAccountConfirmModalFragment>, LogMetacode<LogoutAccountConfirmModalFragment> {

    @Override
    public Class<LogoutAccountConfirmModalFragment> getMasterClass() {
        return LogoutAccountConfirmModalFragment.class;
    }

    @Override
    public void applyLogger(LogoutAccountConfirmModalFragment master, NamedLoggerProvider<?> provider) {
        // The name is a string literal, so renaming the class leaves the log output under the old
        // name.
        master.logger = (Logger) provider.get("LogoutAccountConfirmModalFragment");
    }
}
