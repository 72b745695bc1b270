/*
 * Copies an EncryptedSharedPreferencesProvider from the application scope into
 * LoginAction.encryptedPrefsProvider when the scope is assignable to ChinaAppScope. Otherwise the
 * field stays null, and execute fails on its first use.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires LoginAction for jeta, supplying encryptedPrefsProvider from the application scope.
 */
public class LoginAction_Metacode implements Metacode<LoginAction>, InjectMetacode<LoginAction> {
    @Override
    public Class<LoginAction> getMasterClass() {
        return LoginAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoginAction master) {
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // Writes the producer's provider into the protected field; LoginAction reads its
            // preferences through it each time instead of keeping them.
            master.encryptedPrefsProvider = ((com.telsaria.china.prefs.EncryptedSharedPreferencesProvider) scope__.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
