/*
 * Produces the LocationManager for the application scope. getInstance caches the first non-null
 * service it receives from SystemProviders.LocationManagerProvider, and every injection after that
 * gets the same object.
 */
package com.telsaria.china.meta;

import android.location.LocationManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_LocationManagerProvider_Metacode implements Metacode<SystemProviders.LocationManagerProvider> {

    @Override
    public Class<SystemProviders.LocationManagerProvider> getMasterClass() {
        return SystemProviders.LocationManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_location_LocationManager_MetaProducer {

        private volatile LocationManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends LocationManager> getEntityClass() {
            return LocationManager.class;
        }

        @Override
        public LocationManager getInstance() {
            // The fast path is skipped while instance is null, so a null service keeps the
            // producer in this branch on every call, retrying the lookup.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.LocationManagerProvider(__scope__).get();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            // Always true, marking this producer as backed by a provider.
            return true;
        }
    }
}
