/*
 * Declares DbManager in ChinaAppScope's meta scope without producing it. MetaProducerImpl reports
 * the type as not implemented and throws if asked for an instance, so only a scope that supplies
 * its own DbManager producer can inject one.
 */
package com.telsaria.china.meta;

import com.telsaria.china.orm.DbManager;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_DbManagerScheme_Metacode implements Metacode<ChinaAppProviders.DbManagerScheme> {

    @Override
    public Class<ChinaAppProviders.DbManagerScheme> getMasterClass() {
        return ChinaAppProviders.DbManagerScheme.class;
    }

    /**
     * A scheme: ChinaAppScope has no DbManager of its own, the application's scope produces it.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * The entity class is still given, so the scope knows which type this scheme covers even
         * though it cannot make one.
         */
        @Override
        public Class<? extends DbManager> getEntityClass() {
            return DbManager.class;
        }

        @Override
        public DbManager getInstance() {
            // Names the runtime scope class. For a plain ChinaAppScope it reads "DbManager is not
            // implemented in com.telsaria.china.meta.ChinaAppScope".
            throw new UnsupportedOperationException("DbManager is not implemented in " + __scope__.getClass().getName());
        }

        @Override
        public boolean isImplemented() {
            return false;
        }
    }
}
