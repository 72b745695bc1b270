/*
 * Supplies CruiseTerminalsFragment with its named logger, the class of the action activity that
 * hosts nested lists, and its static provider, all from a ClientAppScope. inject runs per instance
 * and stores only a Class, taken from the BaseActionActivity producer's getEntityClass.
 * injectStatic runs from the fragment's static block. Scopes of any other kind leave the fields
 * unchanged.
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
 * Binds the logger, the action activity class and the static provider of CruiseTerminalsFragment.
 */
public class CruiseTerminalsFragment_Metacode implements Metacode<CruiseTerminalsFragment>,
        LogMetacode<CruiseTerminalsFragment>,
        InjectMetacode<CruiseTerminalsFragment> {

    @Override
    public Class<CruiseTerminalsFragment> getMasterClass() {
        return CruiseTerminalsFragment.class;
    }

    @Override
    public void applyLogger(CruiseTerminalsFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("CruiseTerminalsFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final CruiseTerminalsFragment master) {
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Only the class is taken, because the fragment passes it to an Intent in
            // showRelatedAddresses.
            master.baseActionActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider defers to the scope's producer on each get, so every newInstance call
            // asks for a new fragment.
            CruiseTerminalsFragment.provider = new Provider<CruiseTerminalsFragment>() {
                @Override
                public CruiseTerminalsFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer registered for ClientAppScope; it keeps the scope and reports the fragment class as
     * its entity.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends CruiseTerminalsFragment> getEntityClass() {
            return CruiseTerminalsFragment.class;
        }

        @Override
        public CruiseTerminalsFragment getInstance() {
            // Each call constructs a new fragment; nothing is cached.
            return new CruiseTerminalsFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
