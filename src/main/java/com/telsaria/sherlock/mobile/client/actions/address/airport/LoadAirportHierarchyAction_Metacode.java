/*
 * Supplies LoadAirportHierarchyAction with SharedPreferences and a DbManager taken from the
 * app-wide scope's producers. This happens only when the given scope can be treated as
 * ChinaAppScope. No static members are injected.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAirportHierarchyAction_Metacode implements Metacode<LoadAirportHierarchyAction>, InjectMetacode<LoadAirportHierarchyAction> {
    @Override
    public Class<LoadAirportHierarchyAction> getMasterClass() {
        return LoadAirportHierarchyAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadAirportHierarchyAction master) {
        // The cast on the next line depends on this check. Other scopes leave prefs and dbManager
        // unassigned by this method.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.prefs = ((android.content.SharedPreferences) scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance());
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
