/*
 * Downloads a service image through LoadResourceFromServerAction into the app's files directory.
 * It then stores or replaces a FileDescriptor whose id is the service id, which lets
 * DeleteNotUsedFileDescriptorAction match it against stored services later. Network errors, server
 * errors and non-OK statuses all give null rather than an exception; only database errors throw.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import android.content.Context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.resources.LoadResourceResponse;

import org.brooth.jeta.inject.Inject;

import java.io.File;
import java.sql.SQLException;
import java.util.UUID;

/**
 * Downloads the image of a service into the app's files and records it in a file descriptor keyed
 * by the service id. Returns the descriptor, or null when the server has no image for the service.
 */
public class LoadServiceImageAction extends Action<FileDescriptor> {

    @Inject
    protected DbManager dbManager;
    /**
     * Supplies the files directory; set by injection before execute.
     */
    @Inject
    protected Context context;

    private UUID serviceId;

    public LoadServiceImageAction(UUID serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    protected FileDescriptor execute() {
        // The resource name is also the local file name: the C prefix, an underscore, then the
        // service UUID in string form.
        String imageName = C.SERVICE_IMAGE_NAME_PREFIX + "_" + serviceId;
        // Unlike the cache directory used for driver photos, the files directory is not cleared by
        // the system. A later download for the same service overwrites the file.
        File imageFile = new File(context.getFilesDir(), imageName);

        RestActionResult<LoadResourceResponse> result =
                executeAction(new LoadResourceFromServerAction(imageName, imageFile));
        // No descriptor is written unless the download reports OK, so an old descriptor for this
        // service is left as it was.
        if (!result.isSuccessful() || result.value == null || result.value.status != ResponseStatus.OK) {
            return null;
        }

        FileDescriptor fileDescriptor = new FileDescriptor();
        fileDescriptor.id = serviceId;
        fileDescriptor.fileName = result.value.file.getAbsolutePath();
        // Boolean.valueOf is true only for the text true in any letter case; a missing header
        // gives false. The map lookup is case-sensitive, so the header name must match exactly as
        // the server sent it.
        fileDescriptor.showCustomBackground = Boolean.valueOf(result.value.headers.get("ShowCustomBackground"));
        try {
            // createOrUpdate replaces an existing descriptor with the same service id instead of
            // adding a second row.
            dbManager.getDao(FileDescriptor.class).createOrUpdate(fileDescriptor);
        } catch (SQLException e) {
            // The SQLException is rethrown unchecked. The downloaded file stays in the files
            // directory without a descriptor.
            throw new RuntimeException(e);
        }
        return fileDescriptor;
    }
}
