/*
 * Produces the app scope's Retrofit HTTP client. It builds the client once per producer through
 * ClientAppProviders.ClientProvider and returns that same object afterwards.
 */
package com.telsaria.sherlock.mobile.client.meta;

import org.brooth.jeta.Metacode;

import retrofit.client.Client;

public class ClientAppProviders_ClientProvider_Metacode implements Metacode<ClientAppProviders.ClientProvider> {

    @Override
    public Class<ClientAppProviders.ClientProvider> getMasterClass() {
        return ClientAppProviders.ClientProvider.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.retrofit_client_Client_MetaProducer {

        /**
         * Volatile for double-checked locking, so a reader that sees it non-null sees the finished
         * client.
         */
        private volatile Client instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Client> getEntityClass() {
            return Client.class;
        }

        @Override
        public Client getInstance() {
            if (instance == null) {
                // Locks on this producer, so separate producers each build their own client; the
                // second check stops two threads that both saw null from building two.
                synchronized (this) {
                    if (instance == null) {
                        instance = new ClientAppProviders.ClientProvider().get();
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
