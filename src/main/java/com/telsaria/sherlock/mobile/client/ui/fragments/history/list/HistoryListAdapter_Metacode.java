/*
 * Connects a HistoryListAdapter to the jeta logging and injection framework. applyLogger gives the
 * adapter a Logger from the provider under the name "HistoryListAdapter", and inject fills its
 * executor, prefs, resources and app fields from the scope's producers. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class HistoryListAdapter_Metacode
        implements Metacode<HistoryListAdapter>, LogMetacode<HistoryListAdapter>, InjectMetacode<HistoryListAdapter> {

    @Override
    public Class<HistoryListAdapter> getMasterClass() {
        return HistoryListAdapter.class;
    }

    @Override
    public void applyLogger(HistoryListAdapter master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger)provider.get("HistoryListAdapter");
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    @Override
    public void inject(final MetaScope<?> scope, final HistoryListAdapter master) {
        // The fields are filled only when the scope is a ChinaAppScope. For any other scope they
        // keep their current values.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // This cast is valid only because of the isAssignable check above.
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            master.executor = _scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = _scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.resources = _scope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
            master.app = _scope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

}
