/*
 * Supplies AvailablePassengerAdapter's logger by name and, from the app scope, its Context. Static
 * injection sets nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the app context of AvailablePassengerAdapter.
 */
public class AvailablePassengerAdapter_Metacode implements Metacode<AvailablePassengerAdapter>, LogMetacode<AvailablePassengerAdapter>, InjectMetacode<AvailablePassengerAdapter> {

    @Override
    public Class<AvailablePassengerAdapter> getMasterClass() {
        return AvailablePassengerAdapter.class;
    }

    @Override
    public void applyLogger(AvailablePassengerAdapter master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name matches the adapter's simple class name.
        master.logger = (Logger) loggerProvider.get("AvailablePassengerAdapter");
    }

    @Override
    public void inject(final MetaScope<?> scope, final AvailablePassengerAdapter master) {
        // A scope not assignable to ChinaAppScope skips the assignment, and context keeps its
        // prior value.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The cast above depends on the check. The Context is whatever the scope's producer
            // returns.
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty, because only instance fields are injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
