/*
 * Gives Jeta the master class and, in inject, the database manager that the address helpers query;
 * the field stays unset when the scope is not assignable to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.actions.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the database manager of BaseGetAddressListAction, and so of every address list action
 * built on it, from a ChinaAppScope.
 */
public class BaseGetAddressListAction_Metacode implements Metacode<BaseGetAddressListAction>,
        InjectMetacode<BaseGetAddressListAction> {
    @Override
    public Class<BaseGetAddressListAction> getMasterClass() {
        return BaseGetAddressListAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final BaseGetAddressListAction master) {
        // The cast on the next line is reached only after this check, so any other scope leaves
        // the field as it was.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty: nothing static is injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
