package com.telsaria.china.actions.sys;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the injected fields of GatherTrafficStatsAction from a ChinaAppScope.
 */
public class GatherTrafficStatsAction_Metacode implements Metacode<GatherTrafficStatsAction>, InjectMetacode<GatherTrafficStatsAction> {

    @Override
    public Class<GatherTrafficStatsAction> getMasterClass() {
        return GatherTrafficStatsAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    /**
     * timeProvider is fetched eagerly from the scope's producer when the action is constructed.
     * With a scope other than ChinaAppScope it stays unset.
     */
    @Override
    public void inject(MetaScope<?> scope, GatherTrafficStatsAction master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            // com.telsaria.china.app.TimeProvider field injection in injectable class GatherTrafficStatsAction
            master.timeProvider = typedScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
