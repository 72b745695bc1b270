/*
 * Wires AccountInfoActiveModelFragment to ClientAppScope. injectStatic installs a Provider whose
 * get looks up the scope's producer for this fragment and calls getInstance. MetaProducerImpl
 * implements the producer interface that ClientAppScope_Metacode declares for this fragment,
 * building the fragment with its no-argument constructor.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Sets the static provider of AccountInfoActiveModelFragment; the fragment has no injected
 * instance fields.
 */
public class AccountInfoActiveModelFragment_Metacode implements Metacode<AccountInfoActiveModelFragment>, InjectMetacode<AccountInfoActiveModelFragment> {

    @Override
    public Class<AccountInfoActiveModelFragment> getMasterClass() {
        return AccountInfoActiveModelFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final AccountInfoActiveModelFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // For any other scope type, provider is left as it was. It stays null if no ClientAppScope
        // was ever applied.
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast depends on isAssignable implying a ClientAppScope_Metacode.MetaScopeImpl.
            // The anonymous provider captures metaScope, so every later get uses this scope.
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            AccountInfoActiveModelFragment.provider = new Provider<AccountInfoActiveModelFragment>() {
                @Override
                public AccountInfoActiveModelFragment get() {
                    // The producer is looked up again on each get instead of being cached in the
                    // provider.
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends AccountInfoActiveModelFragment> getEntityClass() {
            return AccountInfoActiveModelFragment.class;
        }

        @Override
        public AccountInfoActiveModelFragment getInstance() {
            // getInstance builds a new fragment on every call.
            return new AccountInfoActiveModelFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
