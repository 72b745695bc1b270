/*
 * Gives ClientDbManager its logger and a scope producer. applyLogger fetches the logger named
 * ClientDbManager from the provider and stores it on the instance. The producer builds a manager
 * on demand for the name and version it is given, and the DbManager producer in
 * ClientDbManagerProvider_Metacode keeps the one it gets.
 */
package com.telsaria.sherlock.mobile.client.orm;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.ClientDbManager}
 *
 */
public class ClientDbManager_Metacode implements Metacode<ClientDbManager>, LogMetacode<ClientDbManager> {
    // metaclass adapter

    public ClientDbManager_Metacode() {
        super();
    }

    @Override
    public Class<ClientDbManager> getMasterClass() {
        return ClientDbManager.class;
    }

    // log logger

    @Override
    public void applyLogger(final ClientDbManager master, NamedLoggerProvider<?> loggerProvider) {
        // The cast throws ClassCastException if the provider returns anything other than a Logger.
        master.logger = (Logger) loggerProvider.get("ClientDbManager");
    }

    // meta producer

    /**
     * Every getInstance opens a new manager on the database it names.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ClientDbManager> getEntityClass() {
            return ClientDbManager.class;
        }

        @Override
        public ClientDbManager getInstance(String databaseName, int version) {
            // The name and version reach the constructor as given, with no checks here.
            return new ClientDbManager(databaseName, version);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
