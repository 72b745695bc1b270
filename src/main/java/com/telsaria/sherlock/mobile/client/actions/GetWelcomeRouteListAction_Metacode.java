/*
 * Adapter through which Jeta finds and fills a GetWelcomeRouteListAction: applyLogger gives it a
 * logger named after the action, and inject copies two instances from the scope's producers. Both
 * injected fields sit under the same scope check, so a scope not assignable to ChinaAppScope
 * leaves the application and the JSON manager unset.
 */
package com.telsaria.sherlock.mobile.client.actions;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies GetWelcomeRouteListAction with its logger and the application and JSON manager of a
 * ChinaAppScope.
 */
public class GetWelcomeRouteListAction_Metacode implements Metacode<GetWelcomeRouteListAction>,
        LogMetacode<GetWelcomeRouteListAction>, InjectMetacode<GetWelcomeRouteListAction> {
    @Override
    public Class<GetWelcomeRouteListAction> getMasterClass() {
        return GetWelcomeRouteListAction.class;
    }

    @Override
    public void applyLogger(final GetWelcomeRouteListAction master, final NamedLoggerProvider<?> loggerProvider) {
        // The name matches the action's @Log value, and the cast needs the provider to return a
        // Logger.
        master.logger = (Logger) loggerProvider.get("GetWelcomeRouteListAction");
    }

    @Override
    public void inject(final MetaScope<?> appScope, final GetWelcomeRouteListAction master) {
        // Guards the cast below; with another kind of scope neither field is touched.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.app = scope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            master.jsonManager = scope.com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty: nothing static is injected for this action.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
