/*
 * Fills a DbManager's logger, application and prefs fields, using Jeta's logger provider and the
 * application scope's producers.
 */
package com.telsaria.china.orm;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta class generated for {@link com.telsaria.china.orm.DbManager}
 *
 */
public class DbManager_Metacode implements Metacode<DbManager>, LogMetacode<DbManager>, InjectMetacode<DbManager> {
    // metaclass adapter

    public DbManager_Metacode() {
        super();
    }

    @Override
    public Class<DbManager> getMasterClass() {
        return DbManager.class;
    }

    // log logger

    @Override
    public void applyLogger(final DbManager master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name is fixed to DbManager. The cast requires the provider to hand back the
        // app's own Logger type, otherwise it throws ClassCastException.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("DbManager");
    }

    // inject #application, #prefs

    @Override
    public void inject(final MetaScope<?> metaScope, final DbManager master) {
        // Any other scope leaves application and prefs untouched, so DbManager must be injected
        // from the application scope.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast assumes that a scope accepting ChinaAppScope is this MetaScopeImpl, whose
            // producer accessors supply the cached singletons.
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #application
            master.application = __scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty: nothing static is injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
