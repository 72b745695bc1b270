package com.telsaria.sherlock.mobile.client.app.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceUtils {

    /**
     * Like StyleSpan, but the style is applied within the font family the text is already drawn
     * with (the app's custom font), faking bold or italic when the family has no such face.
     */
    public static class CustomStyleSpan extends MetricAffectingSpan {
        private final int style;

        public CustomStyleSpan(int style) {
            this.style = style;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Drawing and measuring use the same style, so the measured width matches the drawn
            // text.
            apply(paint, style);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint, style);
        }

        private static void apply(Paint paint, int style) {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
            // The style is added to the current one, so bold inside italic gives BOLD_ITALIC.
            int want = oldStyle | style;

            Typeface typeface = old == null ? Typeface.defaultFromStyle(want) : Typeface.create(old, want);
            // These are the style bits that were asked for but are missing from the face that was
            // created.
            int fake = want & ~typeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                // A negative skew slants the tops of the glyphs to the right.
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}
