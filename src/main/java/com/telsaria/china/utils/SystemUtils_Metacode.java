/*
 * Fills a SystemUtils' activity and connectivity managers from the app scope's producers. Nothing
 * else is injected, and it has no static part.
 */
package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection glue for SystemUtils; the activity and connectivity managers are set only when the
 * scope is assignable to ChinaAppScope.
 */
public class SystemUtils_Metacode implements Metacode<SystemUtils>, InjectMetacode<SystemUtils> {
    @Override
    public Class<SystemUtils> getMasterClass() {
        return SystemUtils.class;
    }

    @Override
    public void inject(final MetaScope<?> metascope, final SystemUtils __master) {
        // When the scope is not assignable to ChinaAppScope, both managers stay null, so
        // isNetworkConnected and isServiceRunning can only work with that scope.
        if (metascope.isAssignable(ChinaAppScope.class)) metascope:
        {
            // The cast holds only because the assignability check passed; every ChinaAppScope
            // scope here is expected to be a MetaScopeImpl.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> metascopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metascope;
            __master.activityManager = metascopeImpl.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
            __master.connectivityManager = metascopeImpl.android_net_ConnectivityManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(final MetaScope<?> metascope) {

    }
}
