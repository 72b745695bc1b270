package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;

/**
 * Text view drawn in the app's font, in the face named by the fontTextStyle attribute (normal,
 * bold, italic or bold_italic; by default the view's textStyle).
 */
public class CustomFontTextView extends AppCompatTextView {

    /**
     * Holds one face per style, shared by every view using the app font, so each file is read from
     * the assets only once.
     */
    private static final SparseArray<Typeface> TYPEFACES = new SparseArray<>();

    public CustomFontTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (!isInEditMode()) {
            setFontTextStyle(readFontTextStyle(context, attrs, defStyleAttr, getTypeface()));
        }
    }

    /**
     * Draws the text in the app font's face for {@code style}, one of the Typeface styles.
     */
    public void setFontTextStyle(int style) {
        setTypeface(getAppTypeface(getContext(), style));
    }

    /**
     * The fontTextStyle attribute, or the style of the typeface the view was given.
     */
    static int readFontTextStyle(Context context, AttributeSet attrs, int defStyleAttr, Typeface typeface) {
        // A textStyle or typeface already on the view is the fallback, so textStyle alone still
        // picks the face.
        int defaultStyle = typeface != null ? typeface.getStyle() : Typeface.NORMAL;
        if (attrs == null) {
            return defaultStyle;
        }
        // The attribute values must equal the Typeface style constants, since the result goes
        // straight to getAppTypeface.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, defStyleAttr, 0);
        try {
            return a.getInt(R.styleable.CustomFontTextView_fontTextStyle, defaultStyle);
        } finally {
            // The array is recycled even if reading throws.
            a.recycle();
        }
    }

    /**
     * The app font's face for {@code style}, loaded once from the assets.
     */
    static Typeface getAppTypeface(Context context, int style) {
        // The check and the put share one lock, so concurrent callers never load the same face
        // twice.
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(style);
            if (typeface == null) {
                String file;
                switch (style) {
                    case Typeface.BOLD:
                        file = "bold.ttf";
                        break;
                    case Typeface.ITALIC:
                        file = "italic.ttf";
                        break;
                    case Typeface.BOLD_ITALIC:
                        file = "bold_italic.ttf";
                        break;
                    // Any other value gets the regular face, cached under that value's own key.
                    default:
                        file = "regular.ttf";
                        break;
                }
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), C.FONT_PROJECT_FOLDER + file);
                TYPEFACES.put(style, typeface);
            }
            return typeface;
        }
    }
}
