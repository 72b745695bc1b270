package com.telsaria.sherlock.mobile.client.ui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation cutting the picture's corners round, with the given radius in pixels;
 * half the side of a square picture makes it a circle.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;

    public RoundedTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // ARGB_8888 gives the cut corners a transparent background.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the picture at its own size, with no scaling; CLAMP only matters
        // outside its edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The output is always a new bitmap, so the source is always recycled, as Picasso expects
        // when a different bitmap is returned.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso caches the result by this key, so the radius must be part of it; radius 24 gives
        // "rounded(radius=24)".
        return "rounded(radius=" + radius + ")";
    }
}
