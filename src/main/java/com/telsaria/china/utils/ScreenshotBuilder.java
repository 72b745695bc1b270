/*
 * Captures an activity window into a bitmap on the calling thread, then hands scaling, blurring
 * and tinting to an AsyncTask. The builder setters only store options; take() needs root and
 * callback to be set. process() reads scale and blurRadius when the background task runs, not when
 * take() is called.
 */
package com.telsaria.china.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Takes a picture of an activity's window, optionally scaled down, blurred and covered with an
 * overlay colour. The capture happens in {@link #take()} (on the main thread); the processing runs
 * in the background and the callback gets the result on the main thread.
 */
public class ScreenshotBuilder {

    public interface ScreenshotReadyCallback {
        void onScreenshotReady(Bitmap screenshot);
    }

    private Activity root;
    private boolean considerStatusBarHeight = true;
    private Integer overlayColorResId;
    private float scale = 1f;
    private float blurRadius = 0f;
    private ScreenshotReadyCallback callback;

    public ScreenshotBuilder setRoot(Activity root) {
        this.root = root;
        return this;
    }

    /**
     * With false the status bar strip at the top is cut off.
     */
    public ScreenshotBuilder considerStatusBarHeight(boolean considerStatusBarHeight) {
        this.considerStatusBarHeight = considerStatusBarHeight;
        return this;
    }

    public ScreenshotBuilder setOverlayColorResource(int colorResId) {
        this.overlayColorResId = colorResId;
        return this;
    }

    /**
     * Scale the picture is reduced to before blurring, e.g. 0.35 for about a third of its size.
     */
    public ScreenshotBuilder setBluringImageScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Blur radius in pixels of the scaled picture; 0 for no blur.
     */
    public ScreenshotBuilder setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public ScreenshotBuilder setOnReadyCallback(ScreenshotReadyCallback callback) {
        this.callback = callback;
        return this;
    }

    public void take() {
        if (root == null || callback == null) {
            throw new IllegalStateException("root and callback must be set");
        }
        View view = root.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a window that is not yet laid out gives a
        // 1x1 capture instead of an exception.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));

        int top = 0;
        if (!considerStatusBarHeight) {
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            // Clamping to height - 1 keeps at least one row. For example, a 100 px frame.top on a
            // 1920 px window gives a 1920 - 100 = 1820 px tall crop.
            top = Math.max(0, Math.min(frame.top, height - 1));
        }
        final Bitmap captured = top > 0 ? Bitmap.createBitmap(full, 0, top, width, height - top) : full;
        // The colour is resolved here, on the calling thread and with the activity as context,
        // before the background task starts.
        final Integer color = overlayColorResId != null ? ContextCompat.getColor(root, overlayColorResId) : null;

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return process(captured, color);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callback.onScreenshotReady(bitmap);
            }
        }.execute();
    }

    private Bitmap process(Bitmap bitmap, Integer color) {
        Bitmap result = bitmap;
        // Scale 0 or less is treated like 1. For example, 1080x1920 at 0.35 becomes 378x672, and
        // Math.max keeps each side at least 1 px.
        if (scale > 0f && scale != 1f) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // The radius is rounded, so 0.4 gives 0 and skips the blur, while 2.6 gives 3.
        int radius = Math.round(blurRadius);
        if (radius > 0) {
            result = blur(result, radius);
        }
        if (color != null) {
            // Canvas throws on an immutable bitmap, and the cropped or scaled bitmaps may be
            // immutable, so an ARGB_8888 mutable copy is drawn on instead.
            if (!result.isMutable()) {
                result = result.copy(Bitmap.Config.ARGB_8888, true);
            }
            // drawColor blends over the picture, so a colour with partial alpha tints it rather
            // than hiding it.
            new Canvas(result).drawColor(color);
        }
        return result;
    }

    /**
     * Three passes of a box blur in both directions, close to a gaussian blur.
     */
    private static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass runs horizontally from pixels into buffer, then vertically from buffer back
        // into pixels. That is why the finished data always ends in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // For example, radius 2 gives a window of 5, so each output channel is the integer average
        // of 5 samples.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the sums for position 0. Indices below 0 clamp to the first sample, so edge
            // pixels are counted more than once.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift reads alpha as 0..255; a signed shift would make alpha values
                // of 128 and above negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: the sample leaving at i - radius is subtracted and
                // the one entering at i + radius + 1 is added, so each pixel costs constant time
                // whatever the radius.
                int removed = in[index(line, clamp(i - radius, length), width, horizontal)];
                int added = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Horizontal lines are rows of the row-major array; vertical lines step through it by
        // width.
        return horizontal ? line * width + i : i * width + line;
    }
}
