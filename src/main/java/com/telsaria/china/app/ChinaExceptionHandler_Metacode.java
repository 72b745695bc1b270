/*
 * Supplies ChinaExceptionHandler with a logger named "ChinaExceptionHandler" and with the
 * Application and SharedPreferences from a ChinaAppScope. The handler's constructor calls
 * MetaHelper.inject and then MetaHelper.createLoggers, which reach inject and applyLogger here in
 * that order.
 */
package com.telsaria.china.app;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta class generated for {@link com.telsaria.china.app.ChinaExceptionHandler}
 *
 */
public class ChinaExceptionHandler_Metacode implements Metacode<ChinaExceptionHandler>, LogMetacode<ChinaExceptionHandler>, InjectMetacode<ChinaExceptionHandler> {
    // metaclass adapter

    public ChinaExceptionHandler_Metacode() {
        super();
    }

    /**
     * Links this helper to ChinaExceptionHandler.
     */
    @Override
    public Class<ChinaExceptionHandler> getMasterClass() {
        return ChinaExceptionHandler.class;
    }

    // log logger

    @Override
    public void applyLogger(final ChinaExceptionHandler master, NamedLoggerProvider<?> loggerProvider) {
        // The handler calls logger.e first thing on every exception, so this assignment must have
        // happened.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("ChinaExceptionHandler");
    }

    // inject #application, #prefs

    @Override
    public void inject(final MetaScope<?> metaScope, final ChinaExceptionHandler master) {
        // Any scope other than ChinaAppScope leaves application and prefs null, and
        // uncaughtException would then fail when it reads prefs.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #application
            master.application = __scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty, since no static fields are injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
