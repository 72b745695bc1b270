/*
 * Lets ChinaAppScope's meta scope produce a Logger. MetaProducerImpl passes its scope to a new
 * LoggerProvider on every getInstance, so each injection or logger request gets its own Logger
 * rather than a shared one.
 */
package com.telsaria.china.meta;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_LoggerProvider_Metacode implements Metacode<ChinaAppProviders.LoggerProvider> {

    @Override
    public Class<ChinaAppProviders.LoggerProvider> getMasterClass() {
        return ChinaAppProviders.LoggerProvider.class;
    }

    /**
     * Not a singleton: every getInstance builds a new logger, since each master names its own.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Logger> getEntityClass() {
            return Logger.class;
        }

        @Override
        public Logger getInstance() {
            // A fresh LoggerProvider each time, whose get builds a new Log4jContext over the app's
            // logs folder. Nothing is cached, so repeated calls never return the same logger.
            return new ChinaAppProviders.LoggerProvider(__scope__).get();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
