/*
 * Lets ChinaAppScope's meta scope produce Retrofit's Client as a singleton. MetaProducerImpl
 * builds the client through ClientProvider on the first getInstance and hands back that same
 * object on every later call for as long as the producer lives.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;

import retrofit.client.Client;

public class ChinaAppProviders_ClientProvider_Metacode implements Metacode<ChinaAppProviders.ClientProvider> {

    @Override
    public Class<ChinaAppProviders.ClientProvider> getMasterClass() {
        return ChinaAppProviders.ClientProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer {

        /**
         * Volatile, so a client written under the lock is fully visible to threads that read it
         * without taking the lock.
         */
        private volatile Client instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Client> getEntityClass() {
            return Client.class;
        }

        @Override
        public Client getInstance() {
            // Double-checked locking. The outer check skips the lock once the client exists. The
            // inner check stops two threads that both saw null from building two clients.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaAppProviders.ClientProvider().get();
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
