package com.telsaria.sherlock.mobile.client.orm;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;

/**
 * Gives the client scope its DbManager: the client database, created from the entity classes and
 * upgraded step by step up to DATABASE_VERSION.
 */
public class ClientDbManagerProvider implements Provider<DbManager> {

    public static final String DATABASE_NAME = "sherlock_client.db";
    /**
     * The version of the newest upgrade step in ClientDbManager.
     */
    public static final int DATABASE_VERSION = 180;

    /**
     * Filled by MetaHelper.inject in the constructor, and only in a ClientAppScope. In any other
     * scope it stays null and get() throws NullPointerException.
     */
    @Inject
    protected MetaFactory factory;

    public ClientDbManagerProvider() {
        MetaHelper.inject(this);
    }

    @Override
    public DbManager get() {
        // Every call builds a new manager; only the DbManager producer keeps a single one.
        return factory.getClientDbManager(DATABASE_NAME, DATABASE_VERSION);
    }

    interface MetaFactory {
        ClientDbManager getClientDbManager(String databaseName, int databaseVersion);
    }
}
