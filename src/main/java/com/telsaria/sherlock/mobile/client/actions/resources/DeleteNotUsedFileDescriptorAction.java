/*
 * Removes file descriptors that no service needs any more. It first collects the server entity ids
 * of every stored JobService, then loads all FileDescriptor rows. Each row whose id is not among
 * those ids is deleted along with its file on disk. This works because LoadServiceImageAction
 * stores descriptors under the service id. dbManager and logger must be set by
 * DeleteNotUsedFileDescriptorAction_Metacode before execute runs.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Deletes the file descriptors, and their files, of entities that are no longer stored: the
 * images of services that none of the stored service lists offers any more.
 */
public class DeleteNotUsedFileDescriptorAction extends Action<Void> {

    @Inject
    protected DbManager dbManager;
    @Log("DeleteNotUsedFileDescriptorAction")
    protected Logger logger;

    @Override
    protected Void execute() {
        try {
            Set<UUID> usedIds = new HashSet<>();
            // Only the SERVER_ENTITY_ID column is selected, so the JobService objects are partly
            // filled and only serverEntityId is read from them.
            for (JobService service : dbManager.getDao(JobService.class)
                    .queryBuilder()
                    .selectColumns("SERVER_ENTITY_ID")
                    .query()) {
                usedIds.add(service.serverEntityId);
            }

            // The whole list is loaded before any delete, so removing rows below does not disturb
            // the loop.
            List<FileDescriptor> fileDescriptors = dbManager.getDao(FileDescriptor.class).queryForAll();
            for (FileDescriptor fileDescriptor : fileDescriptors) {
                // Example: services A and B are stored, with descriptors for A and C. C is not in
                // the set {A, B}, so only C's file and row are removed.
                if (!usedIds.contains(fileDescriptor.id)) {
                    logger.d("deleting not used file '%s'", fileDescriptor.fileName);
                    // A descriptor without a file name still has its row deleted. The result of
                    // File.delete is not checked, so the row goes even if the file stays.
                    if (fileDescriptor.fileName != null) {
                        new File(fileDescriptor.fileName).delete();
                    }
                    dbManager.getDao(FileDescriptor.class).deleteById(fileDescriptor.id);
                }
            }
        } catch (SQLException e) {
            // An SQLException stops the cleanup partway and is rethrown unchecked; descriptors
            // already removed stay removed.
            throw new RuntimeException(e);
        }
        return null;
    }
}
