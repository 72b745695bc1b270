/*
 * Sets up FavoriteBookingsListFragment's framework-managed fields: it names the fragment's logger,
 * saves and restores customerType in the state Bundle, and injects actionExecutor from the scope.
 * The save and restore methods share one key, so changing it on only one side loses the value on
 * restore. inject sets actionExecutor only for a ChinaAppScope; other scopes leave it unset, and
 * injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class FavoriteBookingsListFragment_Metacode implements Metacode<FavoriteBookingsListFragment>,
        LogMetacode<FavoriteBookingsListFragment>, RetainMetacode<FavoriteBookingsListFragment>,
        InjectMetacode<FavoriteBookingsListFragment> {

    @Override
    public Class<FavoriteBookingsListFragment> getMasterClass() {
        return FavoriteBookingsListFragment.class;
    }

    @Override
    public void applyLogger(FavoriteBookingsListFragment master, NamedLoggerProvider<?> provider) {
        // The fragment's log lines go out under this fixed name.
        master.logger = (Logger) provider.get("FavoriteBookingsListFragment");
    }

    @Override
    public void applySaveRetains(FavoriteBookingsListFragment master, Bundle outState) {
        // Stored as a Serializable, so restoring needs the cast back to CustomerType.
        outState.putSerializable("FavoriteBookingsListFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(FavoriteBookingsListFragment master, Bundle savedInstanceState) {
        // A Bundle without this key yields null, so a restored fragment can end up with no
        // customerType.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("FavoriteBookingsListFragment_customerType");
    }

    @Override
    public void inject(final MetaScope<?> scope, final FavoriteBookingsListFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
