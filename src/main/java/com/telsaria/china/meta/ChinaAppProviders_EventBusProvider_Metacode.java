/*
 * Lets ChinaAppScope's meta scope produce the EventBus as a singleton. MetaProducerImpl creates
 * the bus through EventBusProvider the first time it is needed. Every later getInstance returns
 * that same bus, so all subscribers and posters injected from the scope meet on it.
 */
package com.telsaria.china.meta;

import com.telsaria.china.events.EventBus;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_EventBusProvider_Metacode implements Metacode<ChinaAppProviders.EventBusProvider> {

    @Override
    public Class<ChinaAppProviders.EventBusProvider> getMasterClass() {
        return ChinaAppProviders.EventBusProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_events_EventBus_MetaProducer {

        /**
         * Volatile, so readers on the unlocked path never see a bus reference before its
         * construction is complete.
         */
        private volatile EventBus instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends EventBus> getEntityClass() {
            return EventBus.class;
        }

        @Override
        public EventBus getInstance() {
            // Double-checked locking. Without the inner check, two threads that both found null
            // would create two buses, and subscribers would split between them.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaAppProviders.EventBusProvider().get();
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
