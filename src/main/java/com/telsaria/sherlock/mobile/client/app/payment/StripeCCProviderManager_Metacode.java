/*
 * Lets the client app scope hand out a StripeCCProviderManager. The nested producer creates the
 * manager on the first request and returns that same object afterwards. As a result, the Stripe
 * client cached inside the manager is reused by every caller.
 */
package com.telsaria.sherlock.mobile.client.app.payment;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager}
 *
 */
public class StripeCCProviderManager_Metacode implements Metacode<StripeCCProviderManager> {
    // metaclass adapter

    public StripeCCProviderManager_Metacode() {
        super();
    }

    @Override
    public Class<StripeCCProviderManager> getMasterClass() {
        return StripeCCProviderManager.class;
    }

    // meta producer

    /**
     * One instance per producer, shared by every screen of the app scope.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer {
        /**
         * volatile, so a reader that skips the lock sees a fully built manager.
         */
        private volatile StripeCCProviderManager instance;
        /**
         * Holds the scope that built this producer; nothing here reads it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends StripeCCProviderManager> getEntityClass() {
            return StripeCCProviderManager.class;
        }

        @Override
        public StripeCCProviderManager getInstance() {
            // Double-checked locking: racing first calls still create only one manager.
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        instance = new StripeCCProviderManager();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            // Reports that this producer really supplies instances.
            return true;
        }
    }
}
