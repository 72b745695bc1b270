/*
 * Produces the application scope's ActivityManager for injection. MetaProducerImpl keeps the
 * ChinaAppScope it is given. On the first getInstance it builds a
 * SystemProviders.ActivityManagerProvider and stores what that provider's get returns, and later
 * calls return the stored value.
 */
package com.telsaria.china.meta;

import android.app.ActivityManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_ActivityManagerProvider_Metacode implements Metacode<SystemProviders.ActivityManagerProvider> {

    @Override
    public Class<SystemProviders.ActivityManagerProvider> getMasterClass() {
        return SystemProviders.ActivityManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_app_ActivityManager_MetaProducer {

        private volatile ActivityManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ActivityManager> getEntityClass() {
            return ActivityManager.class;
        }

        @Override
        public ActivityManager getInstance() {
            // Double-checked locking: the volatile field lets the unlocked read see a fully
            // published instance, and the second check inside the lock stops two racing threads
            // from both calling the provider.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.ActivityManagerProvider(__scope__).get();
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
