/*
 * Supplies ClientAppScope with the app's JsonManager. MetaProducerImpl hands out one
 * SherlockJsonManager per producer, created lazily on the first getInstance call.
 */
package com.telsaria.sherlock.mobile.client.json;

import com.telsaria.china.json.JsonManager;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.json.SherlockJsonManager}
 *
 */
public class SherlockJsonManager_Metacode implements Metacode<SherlockJsonManager> {
    // metaclass adapter

    public SherlockJsonManager_Metacode() {
        super();
    }

    @Override
    public Class<SherlockJsonManager> getMasterClass() {
        return SherlockJsonManager.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer {
        /**
         * Volatile and paired with the synchronized second check in getInstance, so concurrent
         * first calls create only one manager and every caller sees it.
         */
        private volatile SherlockJsonManager instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * The declared type is JsonManager, so code that asks the scope for a JsonManager receives
         * this subclass.
         */
        @Override
        public Class<? extends JsonManager> getEntityClass() {
            return SherlockJsonManager.class;
        }

        @Override
        public SherlockJsonManager getInstance() {
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        // No injection runs on the manager here; it is built only with its
                        // no-argument constructor.
                        instance = new SherlockJsonManager();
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
