/*
 * Jeta injection metacode for GetFileDescriptorListAction. inject sets dbManager from the
 * application scope's DbManager producer, and getMasterClass identifies the action class this
 * metacode serves.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires GetFileDescriptorListAction for jeta, supplying dbManager from the application scope.
 */
public class GetFileDescriptorListAction_Metacode implements Metacode<GetFileDescriptorListAction>, InjectMetacode<GetFileDescriptorListAction> {
    @Override
    public Class<GetFileDescriptorListAction> getMasterClass() {
        return GetFileDescriptorListAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final GetFileDescriptorListAction master) {
        // The assignment happens only for scopes assignable to ChinaAppScope; with any other scope
        // dbManager is left untouched.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    /**
     * There are no static fields to fill, so this is empty.
     */
    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
