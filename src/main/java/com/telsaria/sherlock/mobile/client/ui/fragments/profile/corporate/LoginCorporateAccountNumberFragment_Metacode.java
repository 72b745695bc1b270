/*
 * Connects LoginCorporateAccountNumberFragment to the jeta scope. applyLogger names the fragment's
 * logger, and inject sets no instance fields. injectStatic points the fragment's static provider
 * at the producer held by a ClientAppScope. MetaProducerImpl is a producer of the type that scope
 * declares, and it builds a new fragment on each getInstance call.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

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
 * Binds the logger and the static provider of LoginCorporateAccountNumberFragment.
 */
public class LoginCorporateAccountNumberFragment_Metacode implements Metacode<LoginCorporateAccountNumberFragment>,
        LogMetacode<LoginCorporateAccountNumberFragment>,
        InjectMetacode<LoginCorporateAccountNumberFragment> {

    @Override
    public Class<LoginCorporateAccountNumberFragment> getMasterClass() {
        return LoginCorporateAccountNumberFragment.class;
    }

    @Override
    public void applyLogger(LoginCorporateAccountNumberFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("LoginCorporateAccountNumberFragment");
    }

    /**
     * Left empty: no instance fields of the fragment are injected here.
     */
    @Override
    public void inject(final MetaScope<?> scope, final LoginCorporateAccountNumberFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // For any scope other than ClientAppScope, the static provider is left as it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast rests on the isAssignable check above.
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider asks the scope for its producer on every get, so each instance comes
            // from whichever producer the scope holds at that moment.
            LoginCorporateAccountNumberFragment.provider = new Provider<LoginCorporateAccountNumberFragment>() {
                @Override
                public LoginCorporateAccountNumberFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends LoginCorporateAccountNumberFragment> getEntityClass() {
            return LoginCorporateAccountNumberFragment.class;
        }

        @Override
        public LoginCorporateAccountNumberFragment getInstance() {
            // No caching: each call returns a fresh fragment.
            return new LoginCorporateAccountNumberFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
