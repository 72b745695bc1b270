/*
 * Lets ChinaAppScope's meta scope produce Retrofit's ErrorHandler as a singleton. MetaProducerImpl
 * builds one RestErrorHandler through ErrorHandlerProvider on the first getInstance, guarded so
 * concurrent first calls still build only one, and returns it afterwards.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;

import retrofit.ErrorHandler;

public class ChinaAppProviders_ErrorHandlerProvider_Metacode implements Metacode<ChinaAppProviders.ErrorHandlerProvider> {

    @Override
    public Class<ChinaAppProviders.ErrorHandlerProvider> getMasterClass() {
        return ChinaAppProviders.ErrorHandlerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.retrofit_ErrorHandler_MetaProducer {

        /**
         * Volatile, so the handler written under the lock is visible, fully built, to the
         * lock-free first check.
         */
        private volatile ErrorHandler instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ErrorHandler> getEntityClass() {
            return ErrorHandler.class;
        }

        @Override
        public ErrorHandler getInstance() {
            // Lock taken only while the handler is still null. The repeated check inside keeps a
            // second thread that was waiting on the lock from replacing the first one's handler.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaAppProviders.ErrorHandlerProvider().get();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
