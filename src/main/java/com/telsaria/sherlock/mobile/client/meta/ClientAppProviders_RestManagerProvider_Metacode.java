/*
 * Produces the app scope's REST manager. It keeps one ClientRestManager per producer, built lazily
 * by ClientAppProviders.RestManagerProvider and returned on every later call.
 */
package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;

import org.brooth.jeta.Metacode;

public class ClientAppProviders_RestManagerProvider_Metacode implements Metacode<ClientAppProviders.RestManagerProvider> {

    @Override
    public Class<ClientAppProviders.RestManagerProvider> getMasterClass() {
        return ClientAppProviders.RestManagerProvider.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer {

        /**
         * Volatile for the double-checked locking below, so a non-null read sees a fully built
         * manager.
         */
        private volatile ClientRestManager instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends RestManager> getEntityClass() {
            // Reports ClientRestManager, while the signature admits any RestManager subtype.
            return ClientRestManager.class;
        }

        @Override
        public ClientRestManager getInstance() {
            if (instance == null) {
                // Locks on this producer; the inner check keeps threads that raced past the first
                // one from building a second manager.
                synchronized (this) {
                    if (instance == null) {
                        instance = new ClientAppProviders.RestManagerProvider().get();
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
