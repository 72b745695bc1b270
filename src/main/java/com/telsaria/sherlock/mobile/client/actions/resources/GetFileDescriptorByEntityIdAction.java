package com.telsaria.sherlock.mobile.client.actions.resources;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Returns the stored file descriptor of an entity (a service's image, for instance), or null when
 * none is stored.
 */
public class GetFileDescriptorByEntityIdAction extends Action<FileDescriptor> {

    @Inject
    protected DbManager dbManager;

    private UUID entityId;

    public GetFileDescriptorByEntityIdAction(UUID entityId) {
        this.entityId = entityId;
    }

    /**
     * A null entityId returns null without touching the database, the same answer as an id with no
     * stored row. SQL errors are rethrown unchecked.
     */
    @Override
    protected FileDescriptor execute() {
        if (entityId == null) {
            return null;
        }
        try {
            return dbManager.getDao(FileDescriptor.class).queryForId(entityId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
