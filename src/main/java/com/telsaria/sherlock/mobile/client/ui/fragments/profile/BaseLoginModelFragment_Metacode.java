/*
 * Wires BaseLoginModelFragment to ClientAppScope. injectStatic assigns the fragment's static
 * provider, and its get fetches the scope's producer for this fragment and calls getInstance.
 * MetaProducerImpl implements that producer interface from ClientAppScope_Metacode and constructs
 * the fragment directly. inject has no body.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Sets the static provider of BaseLoginModelFragment; the fragment has no injected instance
 * fields.
 */
public class BaseLoginModelFragment_Metacode implements Metacode<BaseLoginModelFragment>, InjectMetacode<BaseLoginModelFragment> {

    @Override
    public Class<BaseLoginModelFragment> getMasterClass() {
        return BaseLoginModelFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final BaseLoginModelFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Only a scope assignable to ClientAppScope sets provider. Otherwise the field keeps its
        // previous value, null at first, and newInstance would fail.
        if (scope.isAssignable(ClientAppScope.class)) {
            // Safe to cast only because of the isAssignable check above. The captured metaScope is
            // reused by every later call to get.
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            BaseLoginModelFragment.provider = new Provider<BaseLoginModelFragment>() {
                @Override
                public BaseLoginModelFragment get() {
                    // Asks the scope for the producer again on each call rather than holding one.
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BaseLoginModelFragment> getEntityClass() {
            return BaseLoginModelFragment.class;
        }

        @Override
        public BaseLoginModelFragment getInstance() {
            // Each call creates a fresh BaseLoginModelFragment with the no-argument constructor.
            return new BaseLoginModelFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
