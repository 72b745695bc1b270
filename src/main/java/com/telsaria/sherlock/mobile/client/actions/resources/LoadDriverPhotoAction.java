/*
 * Returns a driver photo from the cache directory, where the file is named by the photo id. A file
 * already present is returned at once in an OK response with no network call. Otherwise
 * LoadResourceFromServerAction downloads the photo into a uniquely named temp file. That file is
 * renamed to the final name only when the download reports OK and is deleted in every other case.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.resources.LoadResourceResponse;

import org.brooth.jeta.inject.Inject;

import java.io.File;
import java.util.UUID;

/**
 * Makes a driver's photo available in the cache directory, under the photo id, where the screens
 * read it from; a photo already there is not downloaded again.
 */
public class LoadDriverPhotoAction extends ClientRestAction<LoadResourceResponse> {

    /**
     * Supplies the cache directory; set by LoadDriverPhotoAction_Metacode before execute runs.
     */
    @Inject
    protected Context context;

    private UUID photoId;

    public LoadDriverPhotoAction(UUID photoId) {
        this.photoId = photoId;
    }

    @Override
    protected LoadResourceResponse execute(ClientRestManager rest) throws RestError {
        // A null photoId throws NullPointerException before any file is touched.
        Preconditions.checkNotNull(photoId);

        File photoFile = new File(context.getCacheDir(), photoId.toString());
        // Only the file's existence is checked, not its content.
        if (photoFile.exists()) {
            LoadResourceResponse response = new LoadResourceResponse();
            response.status = ResponseStatus.OK;
            response.file = photoFile;
            return response;
        }

        // The random suffix gives every attempt its own temp file. Two downloads of the same photo
        // therefore never write to one file, and the final name never points at a half-written
        // download. For example, photo id X gives X.<random uuid>.tmp.
        File tempFile = new File(context.getCacheDir(), photoId.toString() + "." + UUID.randomUUID() + ".tmp");
        RestActionResult<LoadResourceResponse> result =
                executeAction(new LoadResourceFromServerAction(photoId.toString(), tempFile));
        // Network and server errors from the nested action are rethrown as this action's own
        // failure after the temp file is removed.
        if (result.networkError != null) {
            tempFile.delete();
            throw result.networkError;
        }
        if (result.serverError != null) {
            tempFile.delete();
            throw result.serverError;
        }
        // Only an OK status keeps the download. Any other status, such as DATA_NOT_FOUND for an
        // empty body, deletes the temp file and returns that response to the caller.
        if (result.value != null && result.value.status == ResponseStatus.OK) {
            // If the rename fails, the response keeps the temp file set by the download.
            if (tempFile.renameTo(photoFile)) {
                result.value.file = photoFile;
            }
        } else {
            tempFile.delete();
        }
        // Can be null if the nested action produced neither a value nor an error.
        return result.value;
    }
}
