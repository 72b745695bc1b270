/*
 * Connects SearchAddressByNameFragment to the app scope. applyLogger names each instance's logger.
 * inject sets each instance's baseActionActivityClass. injectStatic installs the static provider,
 * which hands out new fragments through MetaProducerImpl. Both injections act only when the scope
 * is assignable to ClientAppScope; with any other scope the fields keep their previous values.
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
 * Binds the logger, the action activity class and the static provider of
 * SearchAddressByNameFragment.
 */
public class SearchAddressByNameFragment_Metacode implements Metacode<SearchAddressByNameFragment>,
        LogMetacode<SearchAddressByNameFragment>,
        InjectMetacode<SearchAddressByNameFragment> {

    @Override
    public Class<SearchAddressByNameFragment> getMasterClass() {
        return SearchAddressByNameFragment.class;
    }

    @Override
    public void applyLogger(SearchAddressByNameFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The tag is a string literal and does not follow a rename of the class.
        master.logger = (Logger) loggerProvider.get("SearchAddressByNameFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final SearchAddressByNameFragment master) {
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Only the entity class is taken, not an instance, so the fragment receives whichever
            // class the scope's BaseActionActivity producer reports, which may be a subclass.
            master.baseActionActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The producer is looked up through the scope on every get call, and its getInstance
            // creates a new fragment each time.
            SearchAddressByNameFragment.provider = new Provider<SearchAddressByNameFragment>() {
                @Override
                public SearchAddressByNameFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * The scope's producer entry for this fragment; getInstance builds a new fragment with the
     * no-argument constructor on each call, and isImplemented reports true.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SearchAddressByNameFragment> getEntityClass() {
            return SearchAddressByNameFragment.class;
        }

        @Override
        public SearchAddressByNameFragment getInstance() {
            return new SearchAddressByNameFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
