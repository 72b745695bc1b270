/*
 * Lets ChinaAppScope's meta scope produce Retrofit's RequestInterceptor as a singleton.
 * MetaProducerImpl hands its scope to RequestInterceptorProvider once, on the first getInstance.
 * The user-agent string is therefore computed a single time from the application in that scope,
 * and the same interceptor is returned afterwards.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;

import retrofit.RequestInterceptor;

public class ChinaAppProviders_RequestInterceptorProvider_Metacode implements Metacode<ChinaAppProviders.RequestInterceptorProvider> {

    @Override
    public Class<ChinaAppProviders.RequestInterceptorProvider> getMasterClass() {
        return ChinaAppProviders.RequestInterceptorProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {

        /**
         * Volatile, so the interceptor and the user agent it captured are seen complete by threads
         * that skip the lock.
         */
        private volatile RequestInterceptor instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends RequestInterceptor> getEntityClass() {
            return RequestInterceptor.class;
        }

        @Override
        public RequestInterceptor getInstance() {
            // Checked again under the lock, so a thread that waited does not rebuild the
            // interceptor and repeat the package-info lookup.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaAppProviders.RequestInterceptorProvider(__scope__).get();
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
