/*
 * Supplies LoadSystemAndBookingSettingsAction to a ClientAppScope: getMasterClass names the class,
 * and the nested MetaProducerImpl implements that scope's producer interface for it. It has no
 * inject method, and the action declares no fields to inject.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * MetaProducerImpl builds a new LoadSystemAndBookingSettingsAction on every call.
 */
public class LoadSystemAndBookingSettingsAction_Metacode implements Metacode<LoadSystemAndBookingSettingsAction> {
    @Override
    public Class<LoadSystemAndBookingSettingsAction> getMasterClass() {
        return LoadSystemAndBookingSettingsAction.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends LoadSystemAndBookingSettingsAction> getEntityClass() {
            return LoadSystemAndBookingSettingsAction.class;
        }

        @Override
        public LoadSystemAndBookingSettingsAction getInstance() {
            // A fresh action on every call; the action holds no fields, so instances differ only
            // in identity.
            return new LoadSystemAndBookingSettingsAction();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
