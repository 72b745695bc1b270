package com.telsaria.china.actions.sys;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;

import org.brooth.jeta.inject.Inject;

/**
 * Deletes the application database; it is created again, empty, on next access.
 */
public class DropDatabaseAction extends Action<Void> {

    protected Logger logger;
    @Inject
    protected DbManager dbManager;

    @Override
    protected Void execute() {
        // The name is read before the drop, so the log shows which database went.
        logger.i("drop database '%s'", dbManager.getDatabaseName());
        dbManager.dropDatabase();
        return null;
    }
}
