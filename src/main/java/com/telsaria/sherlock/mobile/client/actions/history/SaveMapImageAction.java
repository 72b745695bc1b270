package com.telsaria.sherlock.mobile.client.actions.history;

import android.graphics.Bitmap;

import com.telsaria.china.actions.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the map snapshot of a booking as a PNG file, so later screens load it instead of rendering
 * the map again. Returns the file, or null when it could not be written.
 */
public class SaveMapImageAction extends Action<File> {

    private File file;
    private Bitmap bitmap;

    public SaveMapImageAction(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    protected File execute() {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 100 does not change the output. A failed
                // compress deletes the partly written file, so no broken image is left for later
                // loading.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    file.delete();
                    return null;
                }
            } finally {
                // Closes the stream on every path, including the early null return above.
                out.close();
            }
        } catch (IOException e) {
            // A failed open, write or close also removes the file and yields null instead of
            // throwing.
            file.delete();
            return null;
        }
        return file;
    }
}
