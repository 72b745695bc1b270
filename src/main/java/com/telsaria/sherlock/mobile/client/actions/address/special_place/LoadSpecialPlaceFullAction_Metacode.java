/*
 * Gives LoadSpecialPlaceFullAction its preferences and database manager by writing them from the
 * producers of a ChinaAppScope into the action's protected fields; the action has no logger to
 * fill.
 */
package com.telsaria.sherlock.mobile.client.actions.address.special_place;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the preferences and database manager of LoadSpecialPlaceFullAction from a ChinaAppScope.
 */
public class LoadSpecialPlaceFullAction_Metacode implements Metacode<LoadSpecialPlaceFullAction>,
        InjectMetacode<LoadSpecialPlaceFullAction> {
    @Override
    public Class<LoadSpecialPlaceFullAction> getMasterClass() {
        return LoadSpecialPlaceFullAction.class;
    }

    /**
     * Both fields come from the same scope instance.
     */
    @Override
    public void inject(final MetaScope<?> appScope, final LoadSpecialPlaceFullAction master) {
        // Any other scope leaves both fields unset, and execute would then fail when it builds the
        // hierarchy request from the preferences.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
