/*
 * Wires a LoginRetailAction to its dependencies. applyLogger assigns the logger named after the
 * class from the provider, cast to the app's Logger type; inject assigns the shared preferences
 * and the encrypted preferences provider only when the scope is a ChinaAppScope, leaving them
 * unset otherwise. Both must run before execute, which logs a failed profile fetch and edits both
 * preference stores. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoginRetailAction_Metacode implements Metacode<LoginRetailAction>,
        LogMetacode<LoginRetailAction>, InjectMetacode<LoginRetailAction> {
    @Override
    public Class<LoginRetailAction> getMasterClass() {
        return LoginRetailAction.class;
    }

    @Override
    public void applyLogger(final LoginRetailAction master,
                            final NamedLoggerProvider<?> loggerProvider) {
        // The cast needs the provider to return the app's Logger type; any other type throws
        // ClassCastException here.
        master.logger = (Logger) loggerProvider.get("LoginRetailAction");
    }

    @Override
    public void inject(final MetaScope<?> appScope,
                       final LoginRetailAction master) {
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.encryptedPrefsProvider = scope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
