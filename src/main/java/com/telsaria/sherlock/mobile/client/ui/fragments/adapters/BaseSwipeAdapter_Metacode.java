/*
 * Supplies BaseSwipeAdapter's injected field. getMasterClass names the class this serves, and
 * inject copies the SharedPreferences instance produced by the application scope into the
 * adapter's prefs. Static injection has nothing to set.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Sets the adapter's preferences from the application scope.
 */
public class BaseSwipeAdapter_Metacode implements Metacode<BaseSwipeAdapter>, InjectMetacode<BaseSwipeAdapter> {

    public Class<BaseSwipeAdapter> getMasterClass() {
        return BaseSwipeAdapter.class;
    }

    public void inject(MetaScope<?> scope, BaseSwipeAdapter master) {
        // With any other scope, prefs is left as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> customScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;

            master.prefs = customScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {

    }
}
