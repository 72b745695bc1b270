/*
 * Supplies FavoriteAddressesListAdapter with Resources from the application-wide scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteAddressesListAdapter_Metacode implements Metacode<FavoriteAddressesListAdapter>,
        InjectMetacode<FavoriteAddressesListAdapter> {

    @Override
    public Class<FavoriteAddressesListAdapter> getMasterClass() {
        return FavoriteAddressesListAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final FavoriteAddressesListAdapter master) {
        // Injection happens only for a scope assignable to ChinaAppScope; any other scope leaves
        // resources unset.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The instance comes from that scope's Resources producer.
            master.resources = scopeImpl.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty, so static injection changes nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
