/*
 * Produces the application's Resources for injection. On the first getInstance with nothing
 * cached, a SystemProviders.ResourcesProvider built from the stored scope reads them from the
 * Application, and the volatile field holds them for all later calls.
 */
package com.telsaria.china.meta;

import android.content.res.Resources;

import org.brooth.jeta.Metacode;

public class SystemProviders_ResourcesProvider_Metacode implements Metacode<SystemProviders.ResourcesProvider> {

    @Override
    public Class<SystemProviders.ResourcesProvider> getMasterClass() {
        return SystemProviders.ResourcesProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_content_res_Resources_MetaProducer {

        private volatile Resources instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Resources> getEntityClass() {
            return Resources.class;
        }

        @Override
        public Resources getInstance() {
            // Checked twice, outside and inside the lock on this producer, so concurrent first
            // calls share a single lookup.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SystemProviders.ResourcesProvider(__scope__).get();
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
