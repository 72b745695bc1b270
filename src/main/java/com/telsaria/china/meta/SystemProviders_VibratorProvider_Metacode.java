/*
 * Produces the Vibrator service for the application scope. It looks the service up through
 * SystemProviders.VibratorProvider on the first getInstance and returns the cached object
 * afterwards.
 */
package com.telsaria.china.meta;

import android.os.Vibrator;

import org.brooth.jeta.Metacode;

public class SystemProviders_VibratorProvider_Metacode implements Metacode<SystemProviders.VibratorProvider> {

    @Override
    public Class<SystemProviders.VibratorProvider> getMasterClass() {
        return SystemProviders.VibratorProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_os_Vibrator_MetaProducer {

        private volatile Vibrator instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Vibrator> getEntityClass() {
            return Vibrator.class;
        }

        @Override
        public Vibrator getInstance() {
            // The volatile read lets callers skip the lock once the service is stored; the inner
            // check below keeps the lookup to one thread.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.VibratorProvider(__scope__).get();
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
