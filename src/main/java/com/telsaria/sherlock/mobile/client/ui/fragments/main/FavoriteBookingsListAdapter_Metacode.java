/*
 * Generated dependency injection for FavoriteBookingsListAdapter. It fills its executor, resources
 * and app fields from producers in ChinaAppScope, and only does so when the given scope is
 * assignable to that scope class. For any other scope nothing is assigned, and the fields keep
 * their previous values.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteBookingsListAdapter_Metacode implements Metacode<FavoriteBookingsListAdapter>,
        InjectMetacode<FavoriteBookingsListAdapter> {

    @Override
    public Class<FavoriteBookingsListAdapter> getMasterClass() {
        return FavoriteBookingsListAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final FavoriteBookingsListAdapter master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast is only reached after the isAssignable check, which is what the
            // ChinaAppScope-specific producer accessors need.
            ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.executor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.resources = scopeImpl.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
            master.app = scopeImpl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The adapter has no static injection, so this does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
