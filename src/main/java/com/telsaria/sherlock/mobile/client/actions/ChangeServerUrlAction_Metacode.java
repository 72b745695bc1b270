/*
 * Injection adapter for ChangeServerUrlAction: getMasterClass ties it to the action, and inject
 * sets the action's fields from whichever scope is passed in. Each of the two fields is filled
 * only when the scope is assignable to the scope type whose producer supplies it, so a scope of
 * neither type leaves both fields unset.
 */
package com.telsaria.sherlock.mobile.client.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the preferences of ChangeServerUrlAction from a ChinaAppScope and its REST manager from a
 * ClientAppScope.
 */
public class ChangeServerUrlAction_Metacode implements Metacode<ChangeServerUrlAction>,
        InjectMetacode<ChangeServerUrlAction> {
    @Override
    public Class<ChangeServerUrlAction> getMasterClass() {
        return ChangeServerUrlAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final ChangeServerUrlAction master) {
        // The cast on the next line is reached only after this check, so another kind of scope
        // skips it instead of throwing ClassCastException.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        // Checked separately from the preferences, so a scope assignable to both types fills both
        // fields.
        if (appScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.restManager = scope.com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty: nothing static is injected for this action.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
