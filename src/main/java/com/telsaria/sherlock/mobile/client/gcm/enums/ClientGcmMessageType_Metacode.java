package com.telsaria.sherlock.mobile.client.gcm.enums;

import com.telsaria.china.gcm.GcmMessageType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType}
 *
 */
public class ClientGcmMessageType_Metacode implements Metacode<ClientGcmMessageType> {
    // metaclass adapter

    public ClientGcmMessageType_Metacode() {
        super();
    }

    @Override
    public Class<ClientGcmMessageType> getMasterClass() {
        return ClientGcmMessageType.class;
    }

    // meta producer

    /**
     * Names the enum of the app's push message kinds; the constants are read from the class.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer {
        public ClientAppScope __scope__;

        /**
         * Keeps the scope it was made in.
         */
        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Hands out the enum class, not a constant. Nothing is created or cached here, so this may
         * be called at any time.
         */
        @Override
        public Class<? extends GcmMessageType> getEntityClass() {
            return ClientGcmMessageType.class;
        }

        /**
         * Always true, so this producer is taken as a real implementation for the scope it was
         * made in.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
