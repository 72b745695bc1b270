/*
 * Jeta metacode for UiUtils. Inside a ChinaAppScope, it fills the event bus, resources,
 * application and activity manager fields from the scope's producers. Its producer creates one
 * UiUtils lazily and then reuses it.
 */
package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class UiUtils_Metacode implements Metacode<UiUtils>, InjectMetacode<UiUtils> {
    @Override
    public Class<UiUtils> getMasterClass() {
        return UiUtils.class;
    }

    @Override
    public void inject(final MetaScope<?> metascope, final UiUtils __master) {
        // A scope not assignable to ChinaAppScope leaves all four fields untouched.
        if (metascope.isAssignable(ChinaAppScope.class)) metascope:
        {
            // The cast requires the scope object to be ChinaAppScope_Metacode's MetaScopeImpl.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> metascopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metascope;
            __master.bus = metascopeImpl.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            __master.resources = metascopeImpl.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
            __master.application = metascopeImpl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            __master.activityManager = metascopeImpl.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * UiUtils has no static fields to inject.
     */
    public void injectStatic(final MetaScope<?> metascope) {

    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_utils_UiUtils_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        private volatile UiUtils instance;

        @Override
        public Class<? extends UiUtils> getEntityClass() {
            return UiUtils.class;
        }

        /**
         * Double-checked locking on the volatile instance field lets concurrent first callers
         * share one UiUtils, created under the producer's lock.
         */
        public UiUtils getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new UiUtils();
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
