/*
 * Injection metadata for HistoryItemActivitySubscriptionService: reports the class it serves and,
 * when given a scope assignable to ChinaAppScope, sets the service's prefs and actionExecutor from
 * that scope's producers.
 */
package com.telsaria.sherlock.mobile.client.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryItemActivitySubscriptionService_Metacode implements Metacode<HistoryItemActivitySubscriptionService>,InjectMetacode<HistoryItemActivitySubscriptionService> {

    @Override
    public  Class<HistoryItemActivitySubscriptionService> getMasterClass() {
        return HistoryItemActivitySubscriptionService.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final HistoryItemActivitySubscriptionService master) {
        // Any other scope leaves both fields untouched.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> childScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            master.prefs = childScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = childScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The service has no static fields to inject, so this does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

}
