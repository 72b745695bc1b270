/*
 * Registers BookingListDto with the app scope through a producer that builds a new, empty
 * BookingListDto on every getInstance call.
 */
package com.telsaria.sherlock.mobile.client.dto.history;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.dto.history.BookingListDto}
 *
 */
public class BookingListDto_Metacode implements Metacode<BookingListDto> {
    // metaclass adapter

    public BookingListDto_Metacode() {
        super();
    }

    @Override
    public Class<BookingListDto> getMasterClass() {
        return BookingListDto.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingListDto> getEntityClass() {
            return BookingListDto.class;
        }

        @Override
        public BookingListDto getInstance() {
            // No caching here: each caller gets its own object, so filling one booking's stops
            // never touches another's.
            return new BookingListDto();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
