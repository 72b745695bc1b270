/*
 * Gives AvailableContactAdapter its logger by name and, when injected from the app scope, its
 * Context. No static state is set.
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
 * Binds the logger and the app context of AvailableContactAdapter.
 */
public class AvailableContactAdapter_Metacode implements Metacode<AvailableContactAdapter>, LogMetacode<AvailableContactAdapter>, InjectMetacode<AvailableContactAdapter> {

    @Override
    public Class<AvailableContactAdapter> getMasterClass() {
        return AvailableContactAdapter.class;
    }

    @Override
    public void applyLogger(AvailableContactAdapter master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AvailableContactAdapter");
    }

    @Override
    public void inject(final MetaScope<?> scope, final AvailableContactAdapter master) {
        // Only a scope assignable to ChinaAppScope fills the context. Any other scope leaves the
        // field untouched.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast is justified by the isAssignable check just above, and the context comes
            // from that scope's producer.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Does nothing, because injection here touches only instance fields.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
