/*
 * Jeta metacode serving RequestPasswordMethodLayout: getMasterClass names that class, and
 * applyLogger fills its logger field.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of RequestPasswordMethodLayout.
 */
public class RequestPasswordMethodLayout_Metacode implements Metacode<RequestPasswordMethodLayout>, LogMetacode<RequestPasswordMethodLayout> {
    @Override
    public Class<RequestPasswordMethodLayout> getMasterClass() {
        return RequestPasswordMethodLayout.class;
    }

    @Override
    public void applyLogger(RequestPasswordMethodLayout master, NamedLoggerProvider<?> loggerProvider) {
        // The provider's logger is looked up under the class's simple name and cast to Logger; the
        // field is reachable because both classes share a package.
        master.logger = (Logger) loggerProvider.get("RequestPasswordMethodLayout");
    }
}
