/*
 * Copies SharedPreferences from the application scope into LoginAnonymousAction.prefs when the
 * scope is assignable to ChinaAppScope. Otherwise the field stays null, and a successful login
 * fails when it writes its flag.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires LoginAnonymousAction for jeta, supplying prefs from the application scope.
 */
public class LoginAnonymousAction_Metacode implements Metacode<LoginAnonymousAction>, InjectMetacode<LoginAnonymousAction> {
    @Override
    public Class<LoginAnonymousAction> getMasterClass() {
        return LoginAnonymousAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoginAnonymousAction master) {
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // Assigns the subclass field, not the inherited BaseLoginAction.prefs of the same
            // name.
            master.prefs = ((android.content.SharedPreferences) scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
