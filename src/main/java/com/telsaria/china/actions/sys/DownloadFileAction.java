/*
 * Runs a blocking OkHttp GET on the calling thread and streams the response body into the
 * destination file. An existing file at that path is overwritten. A response code outside 2xx and
 * any IOException are logged, and the action then gives null.
 */
package com.telsaria.china.actions.sys;

import com.google.common.io.ByteStreams;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a URL into a file. Gives the file, or null when the download failed; a partly written
 * file is removed.
 */
public class DownloadFileAction extends Action<File> {

    protected Logger logger;

    private final String url;
    private final File destination;

    public DownloadFileAction(String url, File destination) {
        this.url = url;
        this.destination = destination;
    }

    @Override
    protected File execute() {
        logger.d("download %s to %s", url, destination);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                logger.w("download of %s failed: %d %s", url, response.code(), response.message());
                // The unread body is closed so the connection is released.
                response.body().close();
                return null;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(destination);
            try {
                ByteStreams.copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            return destination;
        } catch (IOException e) {
            logger.w("download of %s failed: %s", url, e.getMessage());
            // This also runs when the request failed before anything was written, so a file that
            // already existed at that path is removed as well.
            destination.delete();
            return null;
        }
    }
}
