/*
 * Sets the dbManager field of a LoadAvailableVouchersAction when jeta injects it, and fills it
 * only from a ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires LoadAvailableVouchersAction for jeta, supplying dbManager from the application scope.
 */
public class LoadAvailableVouchersAction_Metacode implements Metacode<LoadAvailableVouchersAction>, InjectMetacode<LoadAvailableVouchersAction> {
    @Override
    public Class<LoadAvailableVouchersAction> getMasterClass() {
        return LoadAvailableVouchersAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadAvailableVouchersAction master) {
        // Any other scope makes inject do nothing, so getDbManager would hand the parent whatever
        // value the field already held.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // The instance comes from the scope's DbManager producer.
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
