/*
 * Injects GetBookingSettingsAction from a scope that may be a ChinaAppScope, a ClientAppScope or
 * both; the two checks are independent, so a scope of both kinds fills dbManager and factory, and
 * one of neither kind fills nothing.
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
 * Fills the database manager of GetBookingSettingsAction from a ChinaAppScope and its factory,
 * which builds LoadBookingSettingsAction through the producer of a ClientAppScope.
 */
public class GetBookingSettingsAction_Metacode implements Metacode<GetBookingSettingsAction>,
        InjectMetacode<GetBookingSettingsAction> {
    @Override
    public Class<GetBookingSettingsAction> getMasterClass() {
        return GetBookingSettingsAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final GetBookingSettingsAction master) {
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
        // The same appScope is cast again, this time to the client scope's implementation, which
        // exposes the LoadBookingSettingsAction producer.
        if (appScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) appScope;
            // The anonymous factory keeps scope and asks its producer on each call, so every
            // getLoadBookingSettingsAction call returns whatever the producer makes for that list,
            // a new action each time if the scope uses
            // LoadBookingSettingsAction_Metacode.MetaProducerImpl.
            master.factory = new GetBookingSettingsAction.MetaFactory() {
                @Override
                public LoadBookingSettingsAction getLoadBookingSettingsAction(List<CustomerType> customerTypes) {
                    return scope.com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer().getInstance(customerTypes);
                }
            };
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
