/*
 * Supplies CruiseTerminalMeetingPointsFragment with its named logger and its static provider.
 * injectStatic, run from the fragment's static block, installs a provider that asks the
 * ClientAppScope producer for an instance on every get. MetaProducerImpl is that kind of producer
 * and builds a new fragment on each getInstance. The fragment has no instance injection, so inject
 * does nothing.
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
 * Binds the logger and the static provider of CruiseTerminalMeetingPointsFragment.
 */
public class CruiseTerminalMeetingPointsFragment_Metacode implements Metacode<CruiseTerminalMeetingPointsFragment>,
        LogMetacode<CruiseTerminalMeetingPointsFragment>,
        InjectMetacode<CruiseTerminalMeetingPointsFragment> {

    @Override
    public Class<CruiseTerminalMeetingPointsFragment> getMasterClass() {
        return CruiseTerminalMeetingPointsFragment.class;
    }

    @Override
    public void applyLogger(CruiseTerminalMeetingPointsFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("CruiseTerminalMeetingPointsFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final CruiseTerminalMeetingPointsFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // The provider is replaced only for a ClientAppScope; any other scope leaves it unchanged.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            CruiseTerminalMeetingPointsFragment.provider = new Provider<CruiseTerminalMeetingPointsFragment>() {
                @Override
                public CruiseTerminalMeetingPointsFragment get() {
                    // The lookup happens inside get, so the scope's producer is consulted anew for
                    // each fragment.
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer for ClientAppScope: it keeps the scope it was built for, reports the fragment class
     * and declares itself implemented.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends CruiseTerminalMeetingPointsFragment> getEntityClass() {
            return CruiseTerminalMeetingPointsFragment.class;
        }

        @Override
        public CruiseTerminalMeetingPointsFragment getInstance() {
            // No caching: every call constructs a new fragment.
            return new CruiseTerminalMeetingPointsFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
