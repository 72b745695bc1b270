/*
 * Jeta glue for DeleteTrainStationHierarchyAction. getMasterClass names the served class,
 * applyLogger sets the logger under the same name the @Log annotation carries, and inject copies
 * the DbManager and SharedPreferences instances from the app scope's producers into the action's
 * protected fields.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies DeleteTrainStationHierarchyAction with its logger and the database manager and
 * preferences of a ChinaAppScope.
 */
public class DeleteTrainStationHierarchyAction_Metacode implements Metacode<DeleteTrainStationHierarchyAction>,
        LogMetacode<DeleteTrainStationHierarchyAction>, InjectMetacode<DeleteTrainStationHierarchyAction> {
    @Override
    public Class<DeleteTrainStationHierarchyAction> getMasterClass() {
        return DeleteTrainStationHierarchyAction.class;
    }

    @Override
    public void applyLogger(final DeleteTrainStationHierarchyAction master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("DeleteTrainStationHierarchyAction");
    }

    @Override
    public void inject(final MetaScope<?> appScope, final DeleteTrainStationHierarchyAction master) {
        // Only a scope assignable to ChinaAppScope is handled; with any other scope both fields
        // are left as they were.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            // The cast depends on that check: the scope must be ChinaAppScope_Metacode's
            // MetaScopeImpl, whose producer methods hand out the instances.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The action declares no static members to inject.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
