/*
 * Sets the context field of an AddressAdapter for Jeta, taking it from a ChinaAppScope; there are
 * no static fields to inject.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the address adapter's context from the app scope.
 */
public class AddressAdapter_Metacode implements Metacode<AddressAdapter>, InjectMetacode<AddressAdapter> {

    @Override
    public Class<AddressAdapter> getMasterClass() {
        return AddressAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final AddressAdapter master) {
        // Other scopes leave the context as it was, and the cast below relies on this check.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
