/*
 * Fills the special place type adapter's context from the app scope; under a scope not assignable
 * to ChinaAppScope the context stays as it was, and row binding then has no context for the text
 * color.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the special place type adapter's context from the app scope.
 */
public class SpecialPlaceTypeAdapter_Metacode implements Metacode<SpecialPlaceTypeAdapter>, InjectMetacode<SpecialPlaceTypeAdapter> {

    @Override
    public Class<SpecialPlaceTypeAdapter> getMasterClass() {
        return SpecialPlaceTypeAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final SpecialPlaceTypeAdapter master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Nothing static to inject in the adapter.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
