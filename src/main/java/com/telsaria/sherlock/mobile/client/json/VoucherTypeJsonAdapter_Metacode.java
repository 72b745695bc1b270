package com.telsaria.sherlock.mobile.client.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection metadata for the adapter. It only fills jsonManager when the scope is a ChinaAppScope;
 * any other scope leaves the field null.
 */
public class VoucherTypeJsonAdapter_Metacode
        implements Metacode<VoucherTypeJsonAdapter>, InjectMetacode<VoucherTypeJsonAdapter> {

    @Override
    public Class<VoucherTypeJsonAdapter> getMasterClass() {
        return VoucherTypeJsonAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final VoucherTypeJsonAdapter master) {
        // Any other scope leaves jsonManager as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast assumes a scope that answers true for ChinaAppScope is backed by
            // ChinaAppScope_Metacode.MetaScopeImpl.
            master.jsonManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
                    .com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }

    /**
     * No static fields to fill.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {

    }

}
