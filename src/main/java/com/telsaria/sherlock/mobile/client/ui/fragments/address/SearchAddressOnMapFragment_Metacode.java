/*
 * Fills the fragment's preferences from the app scope when the injecting scope is, or extends,
 * ChinaAppScope; any other scope leaves the field untouched.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the preferences of SearchAddressOnMapFragment; the map fragment's own fields are injected for ClientMapFragment.
 */
public class SearchAddressOnMapFragment_Metacode implements Metacode<SearchAddressOnMapFragment>, InjectMetacode<SearchAddressOnMapFragment> {

    @Override
    public Class<SearchAddressOnMapFragment> getMasterClass() {
        return SearchAddressOnMapFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final SearchAddressOnMapFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on every scope assignable to ChinaAppScope being backed by
            // ChinaAppScope_Metacode.MetaScopeImpl.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = scopeImpl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The fragment declares nothing static to inject, so this does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
