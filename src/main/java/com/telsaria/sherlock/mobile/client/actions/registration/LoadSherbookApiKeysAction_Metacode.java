/*
 * Supplies LoadSherbookApiKeysAction's collaborators for the Jeta injection framework. It assigns
 * a named logger, and when the scope is the app scope it also assigns the connectivity manager and
 * the encrypted preferences provider.
 */
package com.telsaria.sherlock.mobile.client.actions.registration;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LoadSherbookApiKeysAction_Metacode implements Metacode<LoadSherbookApiKeysAction>,
    LogMetacode<LoadSherbookApiKeysAction>, InjectMetacode<LoadSherbookApiKeysAction> {

    @Override
    public Class<LoadSherbookApiKeysAction> getMasterClass() { return LoadSherbookApiKeysAction.class; }

    @Override
    public void applyLogger(LoadSherbookApiKeysAction master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under the class's simple name and cast to the app's Logger type.
        master.logger = (Logger) loggerProvider.get("LoadSherbookApiKeysAction");
    }

    @Override
    public void inject(final MetaScope<?> scope, final LoadSherbookApiKeysAction master) {
        // In any other scope both fields keep their current values.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;

            master.connectivityManager = metaScope.android_net_ConnectivityManager_ChinaAppScope_MetaProducer().getInstance();
            master.encryptedPrefsProvider = metaScope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The action has no static members to inject, so the body is empty.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
