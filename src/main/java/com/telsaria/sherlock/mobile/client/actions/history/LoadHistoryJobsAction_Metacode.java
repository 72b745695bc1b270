/*
 * Lets jeta fill three fields of LoadHistoryJobsAction: logger by name, and dbManager and the
 * Android SharedPreferences from the application scope.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires LoadHistoryJobsAction for jeta, supplying its logger and dbManager and prefs from the
 * application scope.
 */
public class LoadHistoryJobsAction_Metacode implements Metacode<LoadHistoryJobsAction>, LogMetacode<LoadHistoryJobsAction>, InjectMetacode<LoadHistoryJobsAction> {
    @Override
    public Class<LoadHistoryJobsAction> getMasterClass() {
        return LoadHistoryJobsAction.class;
    }

    @Override
    public void applyLogger(final LoadHistoryJobsAction master, NamedLoggerProvider<?> loggerProvider) {
        // The name must match the field's @Log value, or the logger is looked up under another
        // name.
        master.logger = (Logger) loggerProvider.get("LoadHistoryJobsAction");
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadHistoryJobsAction master) {
        // dbManager and prefs are set together and only for an application scope. Any other scope
        // leaves both unset.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
            // prefs comes from its own producer in the same scope, separate from the one that
            // yields dbManager.
            master.prefs = ((android.content.SharedPreferences) scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    /**
     * The action declares no static injected fields.
     */
    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
