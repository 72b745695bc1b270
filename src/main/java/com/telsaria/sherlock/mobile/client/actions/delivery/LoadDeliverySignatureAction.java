/*
 * execute looks for <cacheDir>/signatures/<id>.png and returns it when present. Otherwise it asks
 * the delivery service for the image, writes it to <id>.tmp in the same directory and renames that
 * file to .png. Because only a complete download is renamed, an existing .png is taken as
 * finished. Any I/O failure removes the temporary file and is rethrown as a network error.
 */
package com.telsaria.sherlock.mobile.client.actions.delivery;

import com.google.common.io.ByteStreams;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DeliveryRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.delivery.DeliverySignatureRequest;

import org.brooth.jeta.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import retrofit.client.Response;

/**
 * The image of a delivery's signature as a file in the app's cache; a signature loaded before is
 * taken from there.
 */
public class LoadDeliverySignatureAction extends ClientRestAction<File> {

    @Log("LoadDeliverySignatureAction")
    protected Logger logger;

    private UUID signatureId;

    public LoadDeliverySignatureAction(UUID signatureId) {
        this.signatureId = signatureId;
    }

    @Override
    protected File execute(ClientRestManager rest) throws RestError {
        File signatureDir = new File(MetaHelper.app().getCacheDir(), "signatures");
        File signatureFile = new File(signatureDir, signatureId + ".png");
        if (signatureFile.exists()) {
            return signatureFile;
        }

        DeliverySignatureRequest request = new DeliverySignatureRequest();
        request.signatureId = signatureId;
        // The request goes out before the directory is checked, so a directory failure comes after
        // the download has started.
        Response response = rest.getService(DeliveryRestService.class).loadSignature(request);

        File downloadFile = new File(signatureDir, signatureId + ".tmp");
        try {
            // exists is tested first because mkdirs returns false for a directory that is already
            // there.
            if (!signatureDir.exists() && !signatureDir.mkdirs()) {
                throw new IOException("can't create " + signatureDir);
            }
            InputStream in = response.getBody().in();
            OutputStream out = new FileOutputStream(downloadFile);
            try {
                ByteStreams.copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            if (!downloadFile.renameTo(signatureFile)) {
                throw new IOException("can't move " + downloadFile + " to " + signatureFile);
            }
        } catch (IOException e) {
            // This removes a partial download so the cache holds no half-written file.
            downloadFile.delete();
            logger.e("signature %s not saved", e, signatureId);
            // Callers see a failed save the same way as a failed request.
            throw new RestNetworkError(e);
        }
        return signatureFile;
    }
}
