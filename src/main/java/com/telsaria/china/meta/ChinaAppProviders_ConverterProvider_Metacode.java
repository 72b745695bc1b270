/*
 * Lets ChinaAppScope's meta scope produce Retrofit's Converter as a singleton. MetaProducerImpl
 * creates it once through ConverterProvider when it is first asked for, then keeps returning that
 * same converter to every master injected from the scope.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;

import retrofit.converter.Converter;

public class ChinaAppProviders_ConverterProvider_Metacode implements Metacode<ChinaAppProviders.ConverterProvider> {

    @Override
    public Class<ChinaAppProviders.ConverterProvider> getMasterClass() {
        return ChinaAppProviders.ConverterProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.retrofit_converter_Converter_MetaProducer {

        /**
         * Volatile, so a converter published inside the synchronized block is seen complete by
         * readers on the unlocked fast path.
         */
        private volatile Converter instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Converter> getEntityClass() {
            return Converter.class;
        }

        @Override
        public Converter getInstance() {
            // The second null check inside the lock matters: two threads that raced past the first
            // one would otherwise each build a converter.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaAppProviders.ConverterProvider().get();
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
