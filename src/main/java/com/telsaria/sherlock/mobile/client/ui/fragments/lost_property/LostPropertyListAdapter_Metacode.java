/*
 * Gives LostPropertyListAdapter its Resources from the application-wide scope when injection runs
 * with that scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.lost_property;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Sets the adapter's resources from the application scope.
 */
public class LostPropertyListAdapter_Metacode implements Metacode<LostPropertyListAdapter>, InjectMetacode<LostPropertyListAdapter> {

    @Override
    public Class<LostPropertyListAdapter> getMasterClass() {
        return LostPropertyListAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final LostPropertyListAdapter master) {
        // Only a scope assignable to ChinaAppScope can supply Resources; with any other scope,
        // resources is not set.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The instance is taken from that scope's Resources producer.
            master.resources = __scope__.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty, so static injection changes nothing for this adapter.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
