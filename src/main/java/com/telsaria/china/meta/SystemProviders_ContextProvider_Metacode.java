/*
 * Produces the Context for application-scope injection. The value is the scope's Application,
 * fetched once through SystemProviders.ContextProvider and then cached.
 */
package com.telsaria.china.meta;

import android.content.Context;

import org.brooth.jeta.Metacode;

public class SystemProviders_ContextProvider_Metacode implements Metacode<SystemProviders.ContextProvider> {

    @Override
    public Class<SystemProviders.ContextProvider> getMasterClass() {
        return SystemProviders.ContextProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_content_Context_MetaProducer {

        private volatile Context instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Context> getEntityClass() {
            return Context.class;
        }

        @Override
        public Context getInstance() {
            // First, lock-free check: once the context is cached, calls return without
            // synchronizing.
            if (instance == null) {
                synchronized (this) {
                    // Second check under the lock, so a thread that waited while another filled
                    // the field does not create a second provider.
                    if (instance == null) {
                        instance = new SystemProviders.ContextProvider(__scope__).get();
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
