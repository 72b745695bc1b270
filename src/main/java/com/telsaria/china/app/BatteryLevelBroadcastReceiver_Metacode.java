/*
 * Jeta metacode that gives BatteryLevelBroadcastReceiver its logger and its SharedPreferences. The
 * logger comes from the named provider. The preferences come from the ChinaAppScope producer when
 * the scope passed in fits that scope.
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
 * Meta class generated for {@link com.telsaria.china.app.BatteryLevelBroadcastReceiver}
 *
 */
public class BatteryLevelBroadcastReceiver_Metacode implements Metacode<BatteryLevelBroadcastReceiver>, LogMetacode<BatteryLevelBroadcastReceiver>, InjectMetacode<BatteryLevelBroadcastReceiver> {
    // metaclass adapter

    public BatteryLevelBroadcastReceiver_Metacode() {
        super();
    }

    @Override
    public Class<BatteryLevelBroadcastReceiver> getMasterClass() {
        return BatteryLevelBroadcastReceiver.class;
    }

    // log logger

    @Override
    public void applyLogger(final BatteryLevelBroadcastReceiver master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after the master class, so its lines are tagged
        // "BatteryLevelBroadcastReceiver".
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("BatteryLevelBroadcastReceiver");
    }

    // inject #prefs

    @Override
    public void inject(final MetaScope<?> metaScope, final BatteryLevelBroadcastReceiver master) {
        // prefs is set only when the given scope is assignable to ChinaAppScope. For any other
        // scope it stays unset.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast gives access to the scope's generated producer accessor for
            // SharedPreferences.
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The receiver has no static injected members, so there is nothing to do here.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
