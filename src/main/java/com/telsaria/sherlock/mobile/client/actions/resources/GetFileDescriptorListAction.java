/*
 * Reads the whole FileDescriptor table through the injected dbManager, which the metacode must
 * have set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.List;

/**
 * Returns every stored file descriptor.
 */
public class GetFileDescriptorListAction extends Action<List<FileDescriptor>> {

    @Inject
    protected DbManager dbManager;

    @Override
    protected List<FileDescriptor> execute() {
        try {
            return dbManager.getDao(FileDescriptor.class).queryForAll();
        } catch (SQLException e) {
            // execute declares no checked exceptions, so the SQLException is wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
