/*
 * Injects GetFavouriteAddressesAction's logger and dbManager from the app-wide scope's producers,
 * and only when the scope can be treated as ChinaAppScope. Unlike the named-logger metacodes, this
 * one takes the logger straight from the scope. There is nothing static to inject.
 */
package com.telsaria.sherlock.mobile.client.actions.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetFavouriteAddressesAction_Metacode implements Metacode<GetFavouriteAddressesAction>, InjectMetacode<GetFavouriteAddressesAction> {
    @Override
    public Class<GetFavouriteAddressesAction> getMasterClass() {
        return GetFavouriteAddressesAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final GetFavouriteAddressesAction master) {
        // With a scope of another kind, neither field is assigned, and the action's execute then
        // has no dbManager to use.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.logger = ((com.telsaria.china.log.Logger) scope__.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance());
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
