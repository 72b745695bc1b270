/*
 * Requests a resource by name through ResourceRestService and reads the raw Retrofit Response. The
 * response headers are copied into a map first. A missing or empty body then gives DATA_NOT_FOUND
 * without touching the file. Otherwise the body is streamed into the given file, and an OK
 * response points at that file. A failed copy deletes the file and is reported as
 * RestNetworkError.
 */
package com.telsaria.sherlock.mobile.client.actions.resources;

import com.google.common.io.ByteStreams;
import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ResourceRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.resources.LoadResourceRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.resources.LoadResourceResponse;

import org.brooth.jeta.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Downloads a named resource (an image, for instance) from the server into a file, together with
 * the headers the server sent with it.
 */
public class LoadResourceFromServerAction extends ClientRestAction<LoadResourceResponse> {

    @Log("LoadResourceFromServerAction")
    protected Logger logger;

    private String resourceName;
    /**
     * The target file, chosen by the caller. It is created or overwritten when there is a body and
     * deleted again if copying fails.
     */
    private File file;

    public LoadResourceFromServerAction(String resourceName, File file) {
        this.resourceName = resourceName;
        this.file = file;
    }

    @Override
    protected LoadResourceResponse execute(ClientRestManager rest) throws RestError {
        // Both inputs are required; if either is null, NullPointerException is thrown before the
        // request.
        Preconditions.checkNotNull(resourceName);
        Preconditions.checkNotNull(file);

        LoadResourceRequest request = new LoadResourceRequest();
        request.name = resourceName;
        Response serverResponse = rest.getService(ResourceRestService.class).loadResource(request);

        LoadResourceResponse response = new LoadResourceResponse();
        response.headers = new HashMap<>();
        if (serverResponse.getHeaders() != null) {
            // Headers with a null name are skipped. If a name repeats, the last value wins,
            // because HashMap.put replaces the earlier one.
            for (Header header : serverResponse.getHeaders()) {
                if (header.getName() != null) {
                    response.headers.put(header.getName(), header.getValue());
                }
            }
        }

        // A body of length 0 counts the same as no body. In that case the file is neither created
        // nor changed.
        if (serverResponse.getBody() == null || serverResponse.getBody().length() == 0) {
            logger.d("resource '%s' is empty", resourceName);
            response.status = ResponseStatus.DATA_NOT_FOUND;
            return response;
        }

        try {
            InputStream in = serverResponse.getBody().in();
            OutputStream out = new FileOutputStream(file);
            try {
                ByteStreams.copy(in, out);
            } finally {
                // Both streams are closed whether or not the copy succeeds.
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // A partly written file is removed so that no caller finds half a resource under the
            // target name.
            file.delete();
            throw new RestNetworkError(e);
        }

        logger.d("resource '%s' saved to %s", resourceName, file);
        // headers are filled on every returned response, including DATA_NOT_FOUND ones.
        response.status = ResponseStatus.OK;
        response.file = file;
        return response;
    }
}
