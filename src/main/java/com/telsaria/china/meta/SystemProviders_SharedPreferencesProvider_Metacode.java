/*
 * Produces the application's default SharedPreferences for the application scope;
 * DbManager_Metacode injects it into its prefs field. The first getInstance with no cached value
 * creates a SystemProviders.SharedPreferencesProvider over the stored scope and keeps its result.
 */
package com.telsaria.china.meta;

import android.content.SharedPreferences;

import org.brooth.jeta.Metacode;

public class SystemProviders_SharedPreferencesProvider_Metacode implements Metacode<SystemProviders.SharedPreferencesProvider> {

    @Override
    public Class<SystemProviders.SharedPreferencesProvider> getMasterClass() {
        return SystemProviders.SharedPreferencesProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_content_SharedPreferences_MetaProducer {

        private volatile SharedPreferences instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SharedPreferences> getEntityClass() {
            return SharedPreferences.class;
        }

        @Override
        public SharedPreferences getInstance() {
            // Volatile read first. Only a thread that sees null takes the lock, and it checks
            // again before asking the provider, so at most one non-null result is stored.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.SharedPreferencesProvider(__scope__).get();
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
