package com.telsaria.china.gcm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Jeta metacode for GcmMessageType. The framework lists no message kinds of its own, so its
 * producer only names the interface and reports that it is not implemented; an application scope
 * replaces it with the producer of its enum.
 */
public class GcmMessageType_Metacode implements Metacode<GcmMessageType> {

    @Override
    public Class<GcmMessageType> getMasterClass() {
        return GcmMessageType.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends GcmMessageType> getEntityClass() {
            // This is an interface, not an enum, so findType gets no constants from it.
            return GcmMessageType.class;
        }

        @Override
        public boolean isImplemented() {
            // Returns false so that an application's producer takes this one's place.
            return false;
        }
    }
}
