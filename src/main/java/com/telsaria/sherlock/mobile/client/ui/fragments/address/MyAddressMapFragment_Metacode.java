/*
 * Connects MyAddressMapFragment to the app scope. applyLogger gives each instance a logger under
 * the class's simple name. injectStatic installs the static provider that newInstance reads. That
 * provider reaches MetaProducerImpl through the scope, and MetaProducerImpl creates a new fragment
 * for each request.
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
 * Binds the logger and the static provider of MyAddressMapFragment.
 */
public class MyAddressMapFragment_Metacode implements Metacode<MyAddressMapFragment>,
        LogMetacode<MyAddressMapFragment>,
        InjectMetacode<MyAddressMapFragment> {

    @Override
    public Class<MyAddressMapFragment> getMasterClass() {
        return MyAddressMapFragment.class;
    }

    @Override
    public void applyLogger(MyAddressMapFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The tag is a string literal, so renaming the class changes the log tag only if this
        // string is edited too.
        master.logger = (Logger) loggerProvider.get("MyAddressMapFragment");
    }

    /**
     * The fragment has no per-instance injected fields, so there is nothing to set here.
     */
    @Override
    public void inject(final MetaScope<?> scope, final MyAddressMapFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // With any other kind of scope the provider is left as it was, so it stays null if only
        // such scopes are applied.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The producer is fetched from the scope on every get call rather than kept, so each
            // newInstance asks the scope afresh.
            MyAddressMapFragment.provider = new Provider<MyAddressMapFragment>() {
                @Override
                public MyAddressMapFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * The scope's producer entry for this fragment; getInstance builds a new fragment with the
     * no-argument constructor on each call, so no single instance is shared.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends MyAddressMapFragment> getEntityClass() {
            return MyAddressMapFragment.class;
        }

        @Override
        public MyAddressMapFragment getInstance() {
            return new MyAddressMapFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
