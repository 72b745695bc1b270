/*
 * Pairs two ways of handling LoadBookingSettingsAction: inject fills dbManager on an existing
 * action from a ChinaAppScope, while MetaProducerImpl is the ClientAppScope producer that makes
 * new actions. An action made by getInstance has only its customer types; its dbManager stays null
 * until inject runs on it.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

import java.util.List;

/**
 * Fills the database manager of LoadBookingSettingsAction from a ChinaAppScope. MetaProducerImpl
 * builds a new action for the given customer types on every call.
 */
public class LoadBookingSettingsAction_Metacode implements Metacode<LoadBookingSettingsAction>,
        InjectMetacode<LoadBookingSettingsAction> {
    @Override
    public Class<LoadBookingSettingsAction> getMasterClass() {
        return LoadBookingSettingsAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final LoadBookingSettingsAction master) {
        // Only a ChinaAppScope can supply the DbManager; with another scope execute fails once it
        // has settings to store.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer {
        /**
         * The client scope this producer was created for.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends LoadBookingSettingsAction> getEntityClass() {
            return LoadBookingSettingsAction.class;
        }

        @Override
        public LoadBookingSettingsAction getInstance(List<CustomerType> customerTypes) {
            // Each call builds a new action holding the caller's list itself, not a copy, so a
            // later change to that list is seen by the action.
            return new LoadBookingSettingsAction(customerTypes);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
