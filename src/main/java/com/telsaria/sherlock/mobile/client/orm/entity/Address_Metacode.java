/*
 * Registers Address with the client app scope as a type it can produce, handing out a new, empty
 * instance on each request.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.entity.Address}
 *
 */
public class Address_Metacode implements Metacode<Address> {
    // metaclass adapter

    public Address_Metacode() {
        super();
    }

    @Override
    public Class<Address> getMasterClass() {
        return Address.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Address> getEntityClass() {
            return Address.class;
        }

        @Override
        public Address getInstance() {
            // Every field starts unset, id included, so genarateId has to run before the address
            // is first stored; no instance is shared between callers.
            return new Address();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
