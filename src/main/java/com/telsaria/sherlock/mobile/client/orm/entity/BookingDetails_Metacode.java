/*
 * Supplies the meta framework with BookingDetails as the master class and, through the nested
 * producer, a way to create BookingDetails objects for ClientAppScope. The producer keeps the
 * scope it was built with, but getInstance never reads it. Each call uses the no-argument
 * constructor, so every caller gets a fresh, unshared object.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails}
 *
 */
public class BookingDetails_Metacode implements Metacode<BookingDetails> {
    // metaclass adapter

    public BookingDetails_Metacode() {
        super();
    }

    @Override
    public Class<BookingDetails> getMasterClass() {
        return BookingDetails.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingDetails> getEntityClass() {
            return BookingDetails.class;
        }

        @Override
        public BookingDetails getInstance() {
            return new BookingDetails();
        }

        /**
         * Returns true on every call, reporting that this producer really supplies instances
         * through getInstance.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
