/*
 * Sets ClearDataAction's logger under the name "ClearDataAction" and fills its application,
 * preferences and encrypted preference provider from ChinaAppScope's producers. The Action
 * constructor calls both createLoggers and inject through MetaHelper. The action uses all four
 * fields in execute, so each of them needs to be set.
 */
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
 * Sets the logger and injected fields of ClearDataAction.
 */
public class ClearDataAction_Metacode implements Metacode<ClearDataAction>, LogMetacode<ClearDataAction>, InjectMetacode<ClearDataAction> {

    @Override
    public Class<ClearDataAction> getMasterClass() {
        return ClearDataAction.class;
    }

    /**
     * The named logger is cast to Logger, so the provider must hand out Logger instances or a
     * ClassCastException follows.
     */
    @Override
    public void applyLogger(ClearDataAction master, NamedLoggerProvider<?> namedLoggerProvider) {
        // logger 'ClearDataAction' for type com.telsaria.china.log.Logger
        master.logger = ((Logger)namedLoggerProvider.get("ClearDataAction"));
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    @Override
    public void inject(MetaScope<?> scope, ClearDataAction master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            // Only a ChinaAppScope fills these fields; with any other scope they stay null.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            master.application = typedScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            // These fields are fetched eagerly at injection, not through Lazy, so every
            // ClearDataAction construction asks the producers at once.
            master.prefs = typedScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.encryptedPrefsProvider = typedScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
