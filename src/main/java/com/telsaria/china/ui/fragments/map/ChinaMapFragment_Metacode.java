/*
 * Wires ChinaMapFragment for the jeta library: it names the fragment's class, sets its logger from
 * a named provider and fills its fields from a scope. An activity scope supplies the dialog
 * manager and delegator; the app scope supplies the action executor, UI and route utilities and
 * preferences. The two checks are independent, so a scope fills only the fields of the kinds it is
 * assignable to.
 */
package com.telsaria.china.ui.fragments.map;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ChinaMapFragment_Metacode
        implements Metacode<ChinaMapFragment>,
                   LogMetacode<ChinaMapFragment>,
                   InjectMetacode<ChinaMapFragment> {

    @Override
    public Class<ChinaMapFragment> getMasterClass() {
        return ChinaMapFragment.class;
    }

    @Override
    public void applyLogger(ChinaMapFragment master, NamedLoggerProvider<?> namedLoggerProvider) {
        // The logger is fetched under the name ChinaMapFragment.
        master.logger = (Logger) namedLoggerProvider.get("ChinaMapFragment");
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final ChinaMapFragment master) {
        // Fields outside the given scope keep their current values.
        if (metaScope.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> metaScopeInstance = (ActivityScope_Metacode.MetaScopeImpl) metaScope;
            master.dialogManager = metaScopeInstance.com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
            master.delegator = metaScopeInstance.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScopeInstance = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            master.executor = metaScopeInstance.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.uiUtils = metaScopeInstance.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            master.routeUtils = metaScopeInstance.com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = metaScopeInstance.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
