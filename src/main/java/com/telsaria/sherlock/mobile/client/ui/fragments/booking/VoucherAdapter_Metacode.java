/*
 * Sets VoucherAdapter's Resources field from the app scope's Resources producer; the class has no
 * static members to set, so its static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the voucher adapter's resources from the app scope.
 */
public class VoucherAdapter_Metacode implements Metacode<VoucherAdapter>, InjectMetacode<VoucherAdapter> {

    @Override
    public Class<VoucherAdapter> getMasterClass() {
        return VoucherAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final VoucherAdapter master) {
        // Any other scope leaves the field as it was; the cast below is reached only once the
        // scope is known to be assignable to ChinaAppScope.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.resources = scopeImpl.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
