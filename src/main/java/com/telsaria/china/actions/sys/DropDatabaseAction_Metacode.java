package com.telsaria.china.actions.sys;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Sets the logger and injected fields of DropDatabaseAction.
 */
public class DropDatabaseAction_Metacode implements Metacode<DropDatabaseAction>, LogMetacode<DropDatabaseAction>, InjectMetacode<DropDatabaseAction> {

    @Override
    public Class<DropDatabaseAction> getMasterClass() {
        return DropDatabaseAction.class;
    }

    /**
     * The logger is named after the simple class name.
     */
    @Override
    public void applyLogger(DropDatabaseAction master, NamedLoggerProvider<?> namedLoggerProvider) {
        // logger 'DropDatabaseAction' for type com.telsaria.china.log.Logger
        master.logger = ((Logger)namedLoggerProvider.get("DropDatabaseAction"));
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    /**
     * dbManager is fetched eagerly when the action is constructed, and only from a ChinaAppScope.
     * With any other scope the field stays null.
     */
    @Override
    public void inject(MetaScope<?> scope, DropDatabaseAction master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            // com.telsaria.china.orm.DbManager field injection in injectable class DropDatabaseAction
            master.dbManager = typedScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
