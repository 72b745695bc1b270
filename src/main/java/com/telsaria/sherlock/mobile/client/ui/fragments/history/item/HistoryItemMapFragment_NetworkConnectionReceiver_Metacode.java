/*
 * Sets the connectivityManager field of a NetworkConnectionReceiver from the ChinaAppScope
 * producer. inject fills the field only when the given scope is assignable to ChinaAppScope; any
 * other scope leaves it untouched. The receiver has no static members to fill, so injectStatic
 * does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the connectivity manager of HistoryItemMapFragment.NetworkConnectionReceiver from the
 * application scope.
 */
public class HistoryItemMapFragment_NetworkConnectionReceiver_Metacode implements Metacode<HistoryItemMapFragment.NetworkConnectionReceiver>,
        InjectMetacode<HistoryItemMapFragment.NetworkConnectionReceiver> {

    @Override
    public Class<HistoryItemMapFragment.NetworkConnectionReceiver> getMasterClass() {
        return HistoryItemMapFragment.NetworkConnectionReceiver.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final HistoryItemMapFragment.NetworkConnectionReceiver master) {
        // The cast below holds only for scopes that pass this check.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.connectivityManager = __scope__.android_net_ConnectivityManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
