/*
 * Supplies the terminals fragment's logger and its static provider from the client application
 * scope. injectStatic builds a provider that asks the scope's producer for each instance. The
 * producer implementation here returns a new fragment every time. Per-instance injection sets
 * nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the static provider of TerminalsFragment.
 */
public class TerminalsFragment_Metacode implements Metacode<TerminalsFragment>,
        LogMetacode<TerminalsFragment>,
        InjectMetacode<TerminalsFragment> {

    @Override
    public Class<TerminalsFragment> getMasterClass() {
        return TerminalsFragment.class;
    }

    @Override
    public void applyLogger(TerminalsFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("TerminalsFragment");
    }

    /**
     * Sets nothing; the only per-instance wiring, the logger, goes through applyLogger.
     */
    @Override
    public void inject(final MetaScope<?> scope, final TerminalsFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // For a scope not assignable to ClientAppScope the provider is left as it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast gives access to the scope-specific producer accessor that the provider
            // calls.
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            TerminalsFragment.provider = new Provider<TerminalsFragment>() {
                @Override
                public TerminalsFragment get() {
                    // Looked up on every get(), so each newInstance call goes through the scope's
                    // producer again.
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends TerminalsFragment> getEntityClass() {
            return TerminalsFragment.class;
        }

        @Override
        public TerminalsFragment getInstance() {
            // Each call builds a new fragment; nothing is cached, so two newInstance calls never
            // share an instance.
            return new TerminalsFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
