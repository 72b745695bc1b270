package com.telsaria.china.actions.sys;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the injected fields of GatherDeviceInfoAction from a ChinaAppScope.
 */
public class GatherDeviceInfoAction_Metacode implements Metacode<GatherDeviceInfoAction>, InjectMetacode<GatherDeviceInfoAction> {

    @Override
    public Class<GatherDeviceInfoAction> getMasterClass() {
        return GatherDeviceInfoAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    /**
     * Only a scope assignable to ChinaAppScope injects anything; any other scope leaves all five
     * fields unset and execute would then fail on them.
     */
    @Override
    public void inject(MetaScope<?> scope, GatherDeviceInfoAction master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast is valid only because the check above guarantees the scope type.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            // android.net.ConnectivityManager field injection in injectable class GatherDeviceInfoAction
            master.connectivityManager = typedScope.android_net_ConnectivityManager_ChinaAppScope_MetaProducer().getInstance();
            // android.app.Application field injection in injectable class GatherDeviceInfoAction
            master.application = typedScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            // android.app.ActivityManager field injection in injectable class GatherDeviceInfoAction
            master.activityManager = typedScope.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
            // android.location.LocationManager field injection in injectable class GatherDeviceInfoAction
            master.locationManager = typedScope.android_location_LocationManager_ChinaAppScope_MetaProducer().getInstance();
            // android.content.SharedPreferences field injection in injectable class GatherDeviceInfoAction
            master.prefs = typedScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
