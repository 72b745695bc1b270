/*
 * Registers BookingSettings with the meta framework: getMasterClass names the class, and
 * MetaProducerImpl lets ClientAppScope create instances.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings}
 *
 */
public class BookingSettings_Metacode implements Metacode<BookingSettings> {
    // metaclass adapter

    public BookingSettings_Metacode() {
        super();
    }

    @Override
    public Class<BookingSettings> getMasterClass() {
        return BookingSettings.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Same class as getMasterClass, so the scope produces exactly BookingSettings and not a
         * subclass.
         */
        @Override
        public Class<? extends BookingSettings> getEntityClass() {
            return BookingSettings.class;
        }

        @Override
        public BookingSettings getInstance() {
            // A new, empty BookingSettings on every call, with nothing cached; all its fields
            // start null, false or unset.
            return new BookingSettings();
        }

        @Override
        public boolean isImplemented() {
            // Tells the scope that this producer can supply the entity.
            return true;
        }
    }
}
