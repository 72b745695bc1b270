/*
 * Supplies a ShutdownBroadcastReceiver with a logger named "ShutdownBroadcastReceiver" and with
 * four dependencies taken from a ChinaAppScope: a TimeProvider, SharedPreferences, UiUtils and the
 * Application. Each value comes from the scope's producer for that type through getInstance(). For
 * TimeProvider, that producer keeps one instance, so the receiver shares its clock offset with the
 * rest of the app.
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
 * Meta class generated for {@link com.telsaria.china.app.ShutdownBroadcastReceiver}
 *
 */
public class ShutdownBroadcastReceiver_Metacode implements Metacode<ShutdownBroadcastReceiver>, LogMetacode<ShutdownBroadcastReceiver>, InjectMetacode<ShutdownBroadcastReceiver> {
    // metaclass adapter

    public ShutdownBroadcastReceiver_Metacode() {
        super();
    }

    /**
     * Links this helper to ShutdownBroadcastReceiver.
     */
    @Override
    public Class<ShutdownBroadcastReceiver> getMasterClass() {
        return ShutdownBroadcastReceiver.class;
    }

    // log logger

    @Override
    public void applyLogger(final ShutdownBroadcastReceiver master, NamedLoggerProvider<?> loggerProvider) {
        // The cast requires the provider to hand back the app's Logger type for this name.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("ShutdownBroadcastReceiver");
    }

    // inject #timeProvider, #prefs, #uiUtils, #application

    @Override
    public void inject(final MetaScope<?> metaScope, final ShutdownBroadcastReceiver master) {
        // The assignments are only made for a ChinaAppScope; otherwise all four fields stay as
        // they were.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #timeProvider
            master.timeProvider = __scope__.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // capture #uiUtils
            master.uiUtils = __scope__.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            // capture #application
            master.application = __scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty, since no static fields are injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
