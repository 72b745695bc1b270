/*
 * Supplies the ConnectivityManager service to application-scope injection. The producer is built
 * with a ChinaAppScope, which stays in its public __scope__ field. It turns that scope into the
 * service through SystemProviders.ConnectivityManagerProvider only on a getInstance that finds no
 * cached instance.
 */
package com.telsaria.china.meta;

import android.net.ConnectivityManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_ConnectivityManagerProvider_Metacode implements Metacode<SystemProviders.ConnectivityManagerProvider> {

    @Override
    public Class<SystemProviders.ConnectivityManagerProvider> getMasterClass() {
        return SystemProviders.ConnectivityManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_net_ConnectivityManager_MetaProducer {

        private volatile ConnectivityManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ConnectivityManager> getEntityClass() {
            return ConnectivityManager.class;
        }

        @Override
        public ConnectivityManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        // A new provider object is made for this single call, and only its result
                        // is kept.
                        instance = new SystemProviders.ConnectivityManagerProvider(__scope__).get();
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
