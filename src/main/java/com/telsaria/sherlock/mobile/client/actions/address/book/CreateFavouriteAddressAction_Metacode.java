/*
 * Injects the database manager into a CreateFavouriteAddressAction. inject checks that the scope
 * is a ChinaAppScope, casts it to that scope's implementation and takes the DbManager instance
 * from its producer. getMasterClass ties this injector to CreateFavouriteAddressAction, and
 * injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the database manager of CreateFavouriteAddressAction from a ChinaAppScope.
 */
public class CreateFavouriteAddressAction_Metacode implements Metacode<CreateFavouriteAddressAction>,
        InjectMetacode<CreateFavouriteAddressAction> {
    @Override
    public Class<CreateFavouriteAddressAction> getMasterClass() {
        return CreateFavouriteAddressAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final CreateFavouriteAddressAction master) {
        // For any other scope dbManager is not touched.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            // The instance is read once, at injection time, and kept in the field.
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
