/*
 * Sets ActiveBookingsListAdapter's app and prefs fields from the producers of a ChinaAppScope
 * dependency scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ActiveBookingsListAdapter_Metacode implements Metacode<ActiveBookingsListAdapter>,
        InjectMetacode<ActiveBookingsListAdapter> {

    public Class<ActiveBookingsListAdapter> getMasterClass() {
        return ActiveBookingsListAdapter.class;
    }

    public void inject(MetaScope<?> scope, ActiveBookingsListAdapter master) {

        // Any other scope leaves both fields untouched. The cast assumes a
        // ChinaAppScope-assignable scope is a ChinaAppScope_Metacode.MetaScopeImpl.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> customScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;

            master.app = customScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();

            master.prefs = customScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The adapter has no static members to inject, so this does nothing.
     */
    public void injectStatic(MetaScope<?> scope) {

    }
}
