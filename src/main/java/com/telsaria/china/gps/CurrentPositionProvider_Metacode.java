/*
 * Jeta metacode that makes the scope hand out one shared CurrentPositionProvider. Its producer
 * creates the instance lazily on the first getInstance call and returns that same object
 * afterwards. Writers such as PositionService and all readers therefore share the same location.
 */
package com.telsaria.china.gps;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Jeta metacode for CurrentPositionProvider: produces one provider per scope producer, so every
 * consumer sees the same latest location.
 */
public class CurrentPositionProvider_Metacode implements Metacode<CurrentPositionProvider> {

    @Override
    public Class<CurrentPositionProvider> getMasterClass() {
        return CurrentPositionProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_gps_CurrentPositionProvider_MetaProducer {

        /**
         * The field is volatile so that a thread that sees it non-null also sees the fully built
         * provider.
         */
        private volatile CurrentPositionProvider instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends CurrentPositionProvider> getEntityClass() {
            return CurrentPositionProvider.class;
        }

        @Override
        public CurrentPositionProvider getInstance() {
            // Double-checked locking: the unlocked check avoids the lock once the instance exists,
            // and the second check under the lock stops two threads from each creating one.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new CurrentPositionProvider();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            // Returning true marks this producer as a real implementation, which the scope can
            // supply to consumers.
            return true;
        }
    }
}
