/*
 * Fills BaseAddressListModalFragment through the dependency framework: a logger named after the
 * class, the search toolbar found by id, and the action executor from a scope assignable to
 * ChinaAppScope. Lookup through an activity goes to its window's decor view, and static injection
 * does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the search toolbar and the action executor of BaseAddressListModalFragment.
 */
public class BaseAddressListModalFragment_Metacode implements Metacode<BaseAddressListModalFragment>, LogMetacode<BaseAddressListModalFragment>, FindViewMetacode<BaseAddressListModalFragment>, InjectMetacode<BaseAddressListModalFragment> {

    @Override
    public Class<BaseAddressListModalFragment> getMasterClass() {
        return BaseAddressListModalFragment.class;
    }

    @Override
    public void applyLogger(BaseAddressListModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("BaseAddressListModalFragment");
    }

    @Override
    public void applyFindViews(BaseAddressListModalFragment master, Activity activity) {
        // Delegating to the decor view means the activity form searches the whole window for the
        // toolbar id.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseAddressListModalFragment master, View view) {
        // The search covers only the passed view's hierarchy, so that hierarchy must contain the
        // layout with R.id.search_toolbar.
        master.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
    }

    @Override
    public void inject(final MetaScope<?> scope, final BaseAddressListModalFragment master) {
        // In any other scope the executor keeps its prior value.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
