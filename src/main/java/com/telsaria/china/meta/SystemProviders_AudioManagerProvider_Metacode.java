/*
 * Lazily produces the AudioManager for the application scope. getInstance builds a
 * SystemProviders.AudioManagerProvider from the stored scope only while no instance is cached,
 * then returns the cached service.
 */
package com.telsaria.china.meta;

import android.media.AudioManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_AudioManagerProvider_Metacode implements Metacode<SystemProviders.AudioManagerProvider> {

    @Override
    public Class<SystemProviders.AudioManagerProvider> getMasterClass() {
        return SystemProviders.AudioManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_media_AudioManager_MetaProducer {

        private volatile AudioManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends AudioManager> getEntityClass() {
            return AudioManager.class;
        }

        @Override
        public AudioManager getInstance() {
            if (instance == null) {
                // The lock is this producer object, so producers of different services do not
                // block each other.
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.AudioManagerProvider(__scope__).get();
                    }
                }
            }
            // Read after the lock is released; the volatile field makes the value written inside
            // the lock visible here.
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
