/*
 * Lets Jeta inject the Application whose content resolver the contact book action queries; the
 * field is set only when the scope is assignable to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.actions.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the application of LoadAddressContactBookAction from a ChinaAppScope.
 */
public class LoadAddressContactBookAction_Metacode implements Metacode<LoadAddressContactBookAction>,
        InjectMetacode<LoadAddressContactBookAction> {
    @Override
    public Class<LoadAddressContactBookAction> getMasterClass() {
        return LoadAddressContactBookAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final LoadAddressContactBookAction master) {
        // Without this check the cast below would throw ClassCastException for another kind of
        // scope.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.app = scope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty: nothing static is injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
