/*
 * Registers SystemSettings with the meta framework in the same two parts as the other entity
 * metacodes: the master class, and a producer for ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings}
 *
 */
public class SystemSettings_Metacode implements Metacode<SystemSettings> {
    // metaclass adapter

    public SystemSettings_Metacode() {
        super();
    }

    @Override
    public Class<SystemSettings> getMasterClass() {
        return SystemSettings.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SystemSettings> getEntityClass() {
            // Reports SystemSettings itself as the produced type.
            return SystemSettings.class;
        }

        @Override
        public SystemSettings getInstance() {
            // A fresh SystemSettings on each call; nothing is cached, so two calls give two
            // distinct objects.
            return new SystemSettings();
        }

        @Override
        public boolean isImplemented() {
            // Always true, so the scope treats this producer as available.
            return true;
        }
    }
}
