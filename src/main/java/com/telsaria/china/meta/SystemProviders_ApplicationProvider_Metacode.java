/*
 * Produces the Application for injection in the application scope; DbManager_Metacode, for one,
 * uses it. The first getInstance asks a new SystemProviders.ApplicationProvider for the scope's
 * application and caches it in the volatile field.
 */
package com.telsaria.china.meta;

import android.app.Application;

import org.brooth.jeta.Metacode;

public class SystemProviders_ApplicationProvider_Metacode implements Metacode<SystemProviders.ApplicationProvider> {

    @Override
    public Class<SystemProviders.ApplicationProvider> getMasterClass() {
        return SystemProviders.ApplicationProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_app_Application_MetaProducer {

        private volatile Application instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Application> getEntityClass() {
            return Application.class;
        }

        @Override
        public Application getInstance() {
            // If the scope returns null, nothing is cached and every later call asks the provider
            // again.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.ApplicationProvider(__scope__).get();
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
