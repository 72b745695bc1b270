/*
 * Sets a LogoutAction's logger and dependencies from two kinds of scope. applyLogger takes the
 * logger named after the class; inject fills the action executor and both preference stores when
 * the scope is a ChinaAppScope, and the storage bean when it is a ClientAppScope. The two checks
 * are independent, so a scope assignable to both types fills every field, while a scope matching
 * only one leaves the other group unset. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LogoutAction_Metacode implements Metacode<LogoutAction>,
        LogMetacode<LogoutAction>, InjectMetacode<LogoutAction> {
    @Override
    public Class<LogoutAction> getMasterClass() {
        return LogoutAction.class;
    }

    @Override
    public void applyLogger(final LogoutAction master,
                            final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("LogoutAction");
    }

    @Override
    public void inject(final MetaScope<?> appScope,
                       final LogoutAction master) {
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.executor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.encryptedPrefsProvider = scope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
        // Checked separately from the ChinaAppScope branch; clearCorporateLoginState needs
        // storageBean, which only this branch sets.
        if (appScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.storageBean = scope.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
