/*
 * Wires AirportsFragment into the dependency framework: a logger tagged "AirportsFragment", the
 * two activity classes from the client app scope's producers, and a static provider that asks that
 * scope's AirportsFragment producer for each new instance. In a scope not assignable to
 * ClientAppScope, both injection methods leave everything untouched. MetaProducerImpl is the
 * producer behind that provider.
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
 * Binds the logger, the action and flight details activity classes and the static provider of
 * AirportsFragment.
 */
public class AirportsFragment_Metacode implements Metacode<AirportsFragment>,
        LogMetacode<AirportsFragment>,
        InjectMetacode<AirportsFragment> {

    @Override
    public Class<AirportsFragment> getMasterClass() {
        return AirportsFragment.class;
    }

    @Override
    public void applyLogger(AirportsFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AirportsFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final AirportsFragment master) {
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Classes rather than instances are injected, because the fragment launches these
            // activities through intents by class.
            master.baseActionActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.flightDetailsActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider captures this scope, so every newInstance call goes through the same
            // scope's producer.
            AirportsFragment.provider = new Provider<AirportsFragment>() {
                @Override
                public AirportsFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer {

        /**
         * The scope handed in at construction; nothing in this producer reads it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends AirportsFragment> getEntityClass() {
            return AirportsFragment.class;
        }

        @Override
        public AirportsFragment getInstance() {
            // There is no caching, so each call gives a fresh fragment with empty fields for
            // newInstance to fill.
            return new AirportsFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
