/*
 * Produces the app scope's Retrofit request interceptor. It builds one ClientRequestInterceptor
 * per producer and shares it with every later request for it.
 */
package com.telsaria.sherlock.mobile.client.meta;

import org.brooth.jeta.Metacode;

import retrofit.RequestInterceptor;

public class ClientAppProviders_RequestInterceptorProvider_Metacode implements Metacode<ClientAppProviders.RequestInterceptorProvider> {

    @Override
    public Class<ClientAppProviders.RequestInterceptorProvider> getMasterClass() {
        return ClientAppProviders.RequestInterceptorProvider.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {

        /**
         * Volatile, so the double-checked read in getInstance never sees a partly built
         * interceptor.
         */
        private volatile RequestInterceptor instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends RequestInterceptor> getEntityClass() {
            // Reports the interface type, not ClientRequestInterceptor, as the produced entity.
            return RequestInterceptor.class;
        }

        @Override
        public RequestInterceptor getInstance() {
            if (instance == null) {
                // The second null check inside the lock keeps two racing threads from building two
                // interceptors.
                synchronized (this) {
                    if (instance == null) {
                        instance = new ClientAppProviders.RequestInterceptorProvider().get();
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
