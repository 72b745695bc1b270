/*
 * Gives a LoadAvailableServiceListAction its two dependencies. jeta calls applyLogger to set the
 * logger under the class's name and inject to set dbManager from a scope. The two calls are
 * independent, and each must happen before execute reaches the field it fills. dbManager is filled
 * only from a ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires LoadAvailableServiceListAction for jeta, supplying its logger and dbManager from the
 * application scope.
 */
public class LoadAvailableServiceListAction_Metacode implements Metacode<LoadAvailableServiceListAction>, LogMetacode<LoadAvailableServiceListAction>, InjectMetacode<LoadAvailableServiceListAction> {
    @Override
    public Class<LoadAvailableServiceListAction> getMasterClass() {
        return LoadAvailableServiceListAction.class;
    }

    @Override
    public void applyLogger(final LoadAvailableServiceListAction master, NamedLoggerProvider<?> loggerProvider) {
        // The name matches the @Log value on the field.
        master.logger = (Logger) loggerProvider.get("LoadAvailableServiceListAction");
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadAvailableServiceListAction master) {
        // Other scopes leave dbManager as it was.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    /**
     * No static fields are set.
     */
    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
