/*
 * Fills the adapter's context field only when injection runs in a scope assignable to
 * ChinaAppScope, taking the instance from that scope's Context producer. In any other scope the
 * field keeps its prior value, and static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the airline adapter's context from the app scope.
 */
public class AirlineAdapter_Metacode implements Metacode<AirlineAdapter>, InjectMetacode<AirlineAdapter> {

    @Override
    public Class<AirlineAdapter> getMasterClass() {
        return AirlineAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final AirlineAdapter master) {
        // The cast on the next line only holds for that scope's implementation, so this check must
        // stay in front of it.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
