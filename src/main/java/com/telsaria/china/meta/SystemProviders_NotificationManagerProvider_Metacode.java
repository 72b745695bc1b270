/*
 * Gives application-scope injection a single NotificationManager. The MetaProducerImpl is created
 * with the ChinaAppScope and defers the lookup until the first getInstance. There,
 * SystemProviders.NotificationManagerProvider fetches the service from the scope's application,
 * and the result is stored and reused.
 */
package com.telsaria.china.meta;

import android.app.NotificationManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_NotificationManagerProvider_Metacode implements Metacode<SystemProviders.NotificationManagerProvider> {

    @Override
    public Class<SystemProviders.NotificationManagerProvider> getMasterClass() {
        return SystemProviders.NotificationManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_app_NotificationManager_MetaProducer {

        private volatile NotificationManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends NotificationManager> getEntityClass() {
            return NotificationManager.class;
        }

        @Override
        public NotificationManager getInstance() {
            // An unsynchronized read of the volatile field comes first, then a locked re-check on
            // this producer, so the provider runs once as long as it returns non-null.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.NotificationManagerProvider(__scope__).get();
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
