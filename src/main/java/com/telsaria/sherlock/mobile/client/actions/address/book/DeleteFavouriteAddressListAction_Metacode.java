/*
 * Wires the two injected fields of a DeleteFavouriteAddressListAction. applyLogger asks the named
 * logger provider for the logger called DeleteFavouriteAddressListAction and casts it to the app's
 * Logger type. inject fills dbManager only when the scope is a ChinaAppScope, by casting to its
 * implementation and taking the instance from the DbManager producer. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies DeleteFavouriteAddressListAction with its logger and the database manager of a
 * ChinaAppScope.
 */
public class DeleteFavouriteAddressListAction_Metacode implements Metacode<DeleteFavouriteAddressListAction>,
        LogMetacode<DeleteFavouriteAddressListAction>, InjectMetacode<DeleteFavouriteAddressListAction> {
    @Override
    public Class<DeleteFavouriteAddressListAction> getMasterClass() {
        return DeleteFavouriteAddressListAction.class;
    }

    @Override
    public void applyLogger(final DeleteFavouriteAddressListAction master, final NamedLoggerProvider<?> loggerProvider) {
        // The name passed matches the @Log value on the field, and the cast expects the provider
        // to return a Logger.
        master.logger = (Logger) loggerProvider.get("DeleteFavouriteAddressListAction");
    }

    @Override
    public void inject(final MetaScope<?> appScope, final DeleteFavouriteAddressListAction master) {
        // Other scope types leave dbManager unset.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            // Read once at injection time and kept for every later execute.
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
