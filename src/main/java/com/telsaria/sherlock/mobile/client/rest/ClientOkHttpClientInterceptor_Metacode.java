/*
 * Wires ClientOkHttpClientInterceptor into the dependency scopes. inject sets the encrypted
 * preferences provider, which process reads on each request to find the authentication token.
 * MetaProducerImpl lazily builds and then returns one instance per producer.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the interceptor's encrypted preferences from the app scope and produces one interceptor
 * for the client scope, which also answers for the framework's interceptor.
 */
public class ClientOkHttpClientInterceptor_Metacode implements Metacode<ClientOkHttpClientInterceptor>, InjectMetacode<ClientOkHttpClientInterceptor> {

    @Override
    public Class<ClientOkHttpClientInterceptor> getMasterClass() {
        return ClientOkHttpClientInterceptor.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final ClientOkHttpClientInterceptor master) {
        // The provider is set only when the scope can act as a ChinaAppScope, and the cast on the
        // next line relies on this check; with any other scope the field keeps its previous value.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.encryptedPrefsProvider = impl.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer {

        private volatile ClientOkHttpClientInterceptor instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(final ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ChinaOkHttpClientInterceptor> getEntityClass() {
            return ClientOkHttpClientInterceptor.class;
        }

        @Override
        public ClientOkHttpClientInterceptor getInstance() {
            // The volatile field, together with the second null check under the lock, makes
            // concurrent first calls build a single interceptor and lets every thread see it fully
            // constructed.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        // Only the constructor runs here; the producer itself does not call inject
                        // on the new instance.
                        instance = new ClientOkHttpClientInterceptor();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
