/*
 * Injects the encrypted preferences provider into ChangeProfilePasswordAction for the jeta
 * injector. The field is filled only when the scope is assignable to ChinaAppScope, and other
 * scopes leave it unchanged. There are no static members to inject.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires ChangeProfilePasswordAction for jeta, supplying encryptedPrefsProvider from the application
 * scope.
 */
public class ChangeProfilePasswordAction_Metacode implements Metacode<ChangeProfilePasswordAction>, InjectMetacode<ChangeProfilePasswordAction> {
    @Override
    public Class<ChangeProfilePasswordAction> getMasterClass() {
        return ChangeProfilePasswordAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final ChangeProfilePasswordAction master) {
        // Guards the cast below; a non-matching scope is skipped without an error.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // The provider comes from the application scope's producer for
            // EncryptedSharedPreferencesProvider.
            master.encryptedPrefsProvider = ((com.telsaria.china.prefs.EncryptedSharedPreferencesProvider) scope__.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
