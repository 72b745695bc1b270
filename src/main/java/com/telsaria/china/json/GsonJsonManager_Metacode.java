/*
 * Jeta metacode that makes the scope produce GsonJsonManager as its JsonManager. The producer
 * creates one instance lazily and returns it to every consumer. Because of that, consumers also
 * share the one cached Gson inside it.
 */
package com.telsaria.china.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.china.json.GsonJsonManager}
 *
 */
public class GsonJsonManager_Metacode implements Metacode<GsonJsonManager> {
    // metaclass adapter

    public GsonJsonManager_Metacode() {
        super();
    }

    @Override
    public Class<GsonJsonManager> getMasterClass() {
        return GsonJsonManager.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer {
        /**
         * The field is volatile so that the double-checked creation below publishes the instance
         * safely across threads.
         */
        private volatile GsonJsonManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends GsonJsonManager> getEntityClass() {
            // The producer implements the JsonManager producer interface but reports
            // GsonJsonManager as the class it builds.
            return GsonJsonManager.class;
        }

        @Override
        public GsonJsonManager getInstance() {
            // The unlocked check avoids the lock once the instance exists; the second check under
            // the lock stops duplicate instances.
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        instance = new GsonJsonManager();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            // Returning true marks this producer as the implementation the scope supplies for
            // JsonManager.
            return true;
        }

    }

}
