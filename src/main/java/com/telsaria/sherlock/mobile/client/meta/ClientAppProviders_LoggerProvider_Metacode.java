/*
 * Produces loggers for the app scope by building a ClientAppProviders.LoggerProvider with the
 * producer's scope and asking it for a logger.
 */
package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;

public class ClientAppProviders_LoggerProvider_Metacode implements Metacode<ClientAppProviders.LoggerProvider> {

    @Override
    public Class<ClientAppProviders.LoggerProvider> getMasterClass() {
        return ClientAppProviders.LoggerProvider.class;
    }

    /**
     * Not a singleton: every getInstance builds a new logger, since each master names its own.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer {

        /**
         * LoggerProvider needs this scope, because it takes the application's files folder from it
         * to place the log file.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends Logger> getEntityClass() {
            return Logger.class;
        }

        @Override
        public Logger getInstance() {
            // Builds a fresh LoggerProvider on each call; it holds only the scope.
            return new ClientAppProviders.LoggerProvider(__scope__).get();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
