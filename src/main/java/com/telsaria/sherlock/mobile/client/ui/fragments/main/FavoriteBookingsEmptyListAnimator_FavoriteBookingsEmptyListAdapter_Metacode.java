/*
 * Fills the injected fields of the empty-list adapter nested in FavoriteBookingsEmptyListAnimator,
 * and names that adapter as its master class. Only when the scope given to inject is a
 * ChinaAppScope does resources get set, from that scope's Resources producer. Any other scope
 * leaves the field as it was, and injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_Metacode
        implements Metacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter>,
        InjectMetacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter> {

    @Override
    public Class<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter> getMasterClass() {
        return FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter master) {
        // The cast below rests on this check: a scope of another kind is skipped rather than cast.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.resources = scopeImpl.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
