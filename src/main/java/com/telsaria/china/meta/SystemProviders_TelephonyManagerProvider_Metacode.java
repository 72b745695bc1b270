/*
 * Produces the TelephonyManager for application-scope injection. It holds the ChinaAppScope passed
 * at construction. When getInstance finds the volatile field empty, it builds
 * SystemProviders.TelephonyManagerProvider to fetch the service and stores it for reuse.
 */
package com.telsaria.china.meta;

import android.telephony.TelephonyManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_TelephonyManagerProvider_Metacode implements Metacode<SystemProviders.TelephonyManagerProvider> {

    @Override
    public Class<SystemProviders.TelephonyManagerProvider> getMasterClass() {
        return SystemProviders.TelephonyManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_telephony_TelephonyManager_MetaProducer {

        private volatile TelephonyManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends TelephonyManager> getEntityClass() {
            return TelephonyManager.class;
        }

        @Override
        public TelephonyManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    // Re-checked while holding this producer's lock, because another thread may
                    // have stored the service between the first check and acquiring the lock.
                    if (instance == null) {
                        instance = new SystemProviders.TelephonyManagerProvider(__scope__).get();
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
