/*
 * Wires ClientDbManagerProvider into the client app scope and produces the scope's shared
 * DbManager. The producer builds a new provider, whose constructor triggers inject. Inject sets
 * the provider's factory to a closure over the scope's ClientDbManager producer. The provider's
 * get then asks that factory for a manager with its database name and version. The resulting
 * DbManager is kept in the producer, so this chain runs once per producer.
 */
package com.telsaria.sherlock.mobile.client.orm;

import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.ClientDbManagerProvider}
 *
 */
public class ClientDbManagerProvider_Metacode implements Metacode<ClientDbManagerProvider>, InjectMetacode<ClientDbManagerProvider> {
    // metaclass adapter

    public ClientDbManagerProvider_Metacode() {
        super();
    }

    @Override
    public Class<ClientDbManagerProvider> getMasterClass() {
        return ClientDbManagerProvider.class;
    }

    // inject #factory

    @Override
    public void inject(final MetaScope<?> metaScope, final ClientDbManagerProvider master) {
        // Scopes that are not a ClientAppScope leave the factory unchanged.
        if(metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #factory
            master.factory = new ClientDbManagerProvider.MetaFactory() {
                @Override
                public ClientDbManager getClientDbManager(String databaseName, int databaseVersion) {
                    // Each call goes to the scope's ClientDbManager producer, which builds a new
                    // ClientDbManager, so any reuse has to be kept by the caller.
                    return __scope__.com_telsaria_sherlock_mobile_client_orm_ClientDbManager_ClientAppScope_MetaProducer().getInstance(databaseName, databaseVersion);
                }
            };
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    // meta producer

    /**
     * One DbManager per producer: the database is opened, created or upgraded once.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {
        private volatile DbManager instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends DbManager> getEntityClass() {
            return DbManager.class;
        }

        @Override
        public DbManager getInstance() {
            // The volatile field lets this unlocked check see only a fully built manager; the
            // second check inside the lock stops two threads that both saw null from creating two
            // managers.
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        instance = new ClientDbManagerProvider().get();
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
