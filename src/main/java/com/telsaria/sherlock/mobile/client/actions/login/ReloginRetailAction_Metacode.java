/*
 * Supplies ReloginRetailAction to jeta in two ways. inject fills its encrypted preferences
 * provider from a ChinaAppScope. MetaProducerImpl, bound to a ClientAppScope, hands out new
 * actions for that scope's producer. injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the encrypted preferences of ReloginRetailAction from a ChinaAppScope. MetaProducerImpl
 * builds a new action on every call.
 */
public class ReloginRetailAction_Metacode implements Metacode<ReloginRetailAction>,
        InjectMetacode<ReloginRetailAction> {
    @Override
    public Class<ReloginRetailAction> getMasterClass() {
        return ReloginRetailAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final ReloginRetailAction master) {
        // Other scopes leave the provider untouched, because the cast below holds only for
        // ChinaAppScope.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.encryptedPrefsProvider = scope.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer {
        /**
         * Keeps the scope that was passed at construction.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ReloginRetailAction> getEntityClass() {
            return ReloginRetailAction.class;
        }

        @Override
        public ReloginRetailAction getInstance() {
            // Returns a fresh action on each call, so each relogin starts with its own result and
            // problem fields.
            return new ReloginRetailAction();
        }

        @Override
        public boolean isImplemented() {
            // Marks this producer as able to deliver instances.
            return true;
        }
    }
}
