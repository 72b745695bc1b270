/*
 * Produces the WindowManager for application-scope injection. The first getInstance that finds no
 * cached instance asks SystemProviders.WindowManagerProvider, built from the stored ChinaAppScope,
 * for the service, and the result stays in the volatile field.
 */
package com.telsaria.china.meta;

import android.view.WindowManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_WindowManagerProvider_Metacode implements Metacode<SystemProviders.WindowManagerProvider> {

    @Override
    public Class<SystemProviders.WindowManagerProvider> getMasterClass() {
        return SystemProviders.WindowManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_view_WindowManager_MetaProducer {

        private volatile WindowManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends WindowManager> getEntityClass() {
            return WindowManager.class;
        }

        @Override
        public WindowManager getInstance() {
            // Double-checked: the outer test avoids locking after the first success. The inner
            // test, under the lock on this producer, prevents duplicate lookups by racing threads.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.WindowManagerProvider(__scope__).get();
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
