/*
 * Sets the dependencies of a LoginCorporateAction: when the given scope is a ChinaAppScope, inject
 * takes the encrypted preferences provider and the shared preferences from that scope's producers
 * and assigns them to the action's fields. With any other scope both fields stay unset, and
 * onResponseReceived needs both. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginCorporateAction_Metacode implements Metacode<LoginCorporateAction>,
        InjectMetacode<LoginCorporateAction> {
    @Override
    public Class<LoginCorporateAction> getMasterClass() {
        return LoginCorporateAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope,
                       final LoginCorporateAction master) {
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.encryptedPrefsProvider = scope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
