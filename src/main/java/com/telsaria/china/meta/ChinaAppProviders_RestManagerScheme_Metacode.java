/*
 * Declares RestManager in ChinaAppScope's meta scope without producing it. MetaProducerImpl says
 * the type is not implemented and throws on getInstance, leaving the real producer to a scope that
 * supplies its own.
 */
package com.telsaria.china.meta;

import com.telsaria.china.rest.RestManager;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_RestManagerScheme_Metacode implements Metacode<ChinaAppProviders.RestManagerScheme> {

    @Override
    public Class<ChinaAppProviders.RestManagerScheme> getMasterClass() {
        return ChinaAppProviders.RestManagerScheme.class;
    }

    /**
     * A scheme: ChinaAppScope has no RestManager of its own, the application's scope produces it.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Reported even though unimplemented, so the scope can still tell which type this scheme
         * stands for.
         */
        @Override
        public Class<? extends RestManager> getEntityClass() {
            return RestManager.class;
        }

        @Override
        public RestManager getInstance() {
            // The message names the runtime scope class, for example "RestManager is not
            // implemented in com.telsaria.china.meta.ChinaAppScope" for the plain scope.
            throw new UnsupportedOperationException("RestManager is not implemented in " + __scope__.getClass().getName());
        }

        @Override
        public boolean isImplemented() {
            return false;
        }
    }
}
