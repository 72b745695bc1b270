/*
 * Sets the passenger adapter's context from the scope's Context producer, and has no static fields
 * to set.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the passenger adapter's context from the app scope.
 */
public class PassengerAdapter_Metacode implements Metacode<PassengerAdapter>, InjectMetacode<PassengerAdapter> {

    @Override
    public Class<PassengerAdapter> getMasterClass() {
        return PassengerAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final PassengerAdapter master) {
        // The context is set only for a ChinaAppScope-compatible scope; otherwise it stays null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * PassengerAdapter has no static injected fields, so this does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
