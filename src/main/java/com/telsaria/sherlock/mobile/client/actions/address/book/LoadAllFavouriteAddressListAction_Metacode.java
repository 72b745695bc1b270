/*
 * Copies the database manager and the shared preferences produced by a ChinaAppScope into a
 * LoadAllFavouriteAddressListAction, whose execute reads both; injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the database manager and preferences of LoadAllFavouriteAddressListAction from a
 * ChinaAppScope.
 */
public class LoadAllFavouriteAddressListAction_Metacode implements Metacode<LoadAllFavouriteAddressListAction>,
        InjectMetacode<LoadAllFavouriteAddressListAction> {
    @Override
    public Class<LoadAllFavouriteAddressListAction> getMasterClass() {
        return LoadAllFavouriteAddressListAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final LoadAllFavouriteAddressListAction master) {
        // Both fields are set only for a scope assignable to ChinaAppScope; for any other scope
        // neither field is touched.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
