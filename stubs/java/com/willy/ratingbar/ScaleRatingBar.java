// Stand-in for willy's ScaleRatingBar (com.willy.ratingbar), which the registry does not serve; see README.
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

/**
 * A row of stars showing a rating from 0 to the number of stars; unless it is an indicator,
 * touching or dragging along it sets the rating (rounded up to a whole step), and stars that fill
 * up pop. XML
 * attributes: srb_numStars, srb_rating, srb_stepSize, srb_starWidth, srb_starHeight,
 * srb_starPadding, srb_drawableEmpty, srb_drawableFilled, srb_isIndicator. Without drawables the
 * stars are drawn grey and gold.
 */
public class ScaleRatingBar extends LinearLayout {

    private static final String[] ATTRIBUTES = {
            "srb_numStars", "srb_rating", "srb_stepSize", "srb_starWidth", "srb_starHeight",
            "srb_starPadding", "srb_drawableEmpty", "srb_drawableFilled", "srb_isIndicator"};
    private static final long POP_DURATION_MS = 150;
    private static final float POP_SCALE = 1.2f;

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private int starWidth;
    private int starHeight;
    private int starPadding;
    private boolean indicator;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        starPadding = Math.round(2 * density);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        if (emptyDrawable == null) {
            emptyDrawable = star(Color.rgb(200, 200, 200));
        }
        if (filledDrawable == null) {
            filledDrawable = star(Color.rgb(255, 193, 7));
        }
        int defaultSize = Math.round(24 * density);
        if (starWidth <= 0) {
            starWidth = emptyDrawable.getIntrinsicWidth() > 0 ? emptyDrawable.getIntrinsicWidth() : defaultSize;
        }
        if (starHeight <= 0) {
            starHeight = emptyDrawable.getIntrinsicHeight() > 0 ? emptyDrawable.getIntrinsicHeight() : defaultSize;
        }
        buildStars();
        setRating(rating);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRIBUTES.length];
        for (int i = 0; i < ATTRIBUTES.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRIBUTES[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            int[] index = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                index[i] = ids[i] != 0 ? Arrays.binarySearch(sorted, ids[i]) : -1;
            }
            // This stub reads only these nine attributes; the library also reads srb_minimumStars,
            // srb_clickable, srb_scrollable and srb_clearRatingEnabled, so setting those in XML
            // has no effect here.
            if (index[0] >= 0) numStars = Math.max(1, a.getInt(index[0], numStars));
            if (index[1] >= 0) rating = a.getFloat(index[1], rating);
            if (index[2] >= 0) stepSize = a.getFloat(index[2], stepSize);
            if (index[3] >= 0) starWidth = a.getDimensionPixelSize(index[3], starWidth);
            if (index[4] >= 0) starHeight = a.getDimensionPixelSize(index[4], starHeight);
            if (index[5] >= 0) starPadding = a.getDimensionPixelSize(index[5], starPadding);
            if (index[6] >= 0 && a.hasValue(index[6])) emptyDrawable = a.getDrawable(index[6]);
            if (index[7] >= 0 && a.hasValue(index[7])) filledDrawable = a.getDrawable(index[7]);
            if (index[8] >= 0) indicator = a.getBoolean(index[8], indicator);
        } finally {
            a.recycle();
        }
        if (stepSize <= 0) {
            stepSize = 1f;
        }
    }

    public void setFilledDrawable(Drawable drawable) {
        filledDrawable = drawable;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    public float getRating() {
        return rating;
    }

    /**
     * Sets the rating, kept between 0 and the number of stars.
     */
    public void setRating(float rating) {
        // The rating never goes below 0 here, while the library keeps it at or above its minimum
        // star count, which this stub lacks.
        this.rating = Math.max(0f, Math.min(numStars, rating));
        for (int i = 0; i < getChildCount(); i++) {
            ((StarView) getChildAt(i)).setFraction(Math.max(0f, Math.min(1f, this.rating - i)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                // Touches change the rating without telling anyone: this stub has no
                // setOnRatingChangeListener, which the library offers to report each change.
                rateAt(event.getX());
                return true;
            default:
                return true;
        }
    }

    private void rateAt(float x) {
        float touched = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View star = getChildAt(i);
            if (x >= star.getRight()) {
                touched = i + 1;
            } else if (x >= star.getLeft()) {
                touched = i + (x - star.getLeft()) / Math.max(1, star.getWidth());
                break;
            } else {
                break;
            }
        }
        float previous = rating;
        setRating((float) Math.ceil(touched / stepSize - 1e-4f) * stepSize);
        for (int i = (int) Math.ceil(previous); i < Math.ceil(rating); i++) {
            pop(getChildAt(i));
        }
    }

    private static void pop(final View star) {
        star.animate().cancel();
        star.animate().scaleX(POP_SCALE).scaleY(POP_SCALE).setDuration(POP_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        star.animate().scaleX(1f).scaleY(1f).setDuration(POP_DURATION_MS);
                    }
                });
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            StarView star = new StarView(getContext());
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            params.setMargins(starPadding, starPadding, starPadding, starPadding);
            addView(star, params);
        }
    }

    private static Drawable star(int color) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            double radius = i % 2 == 0 ? 0.5 : 0.2;
            float x = (float) (0.5 + radius * Math.cos(angle));
            float y = (float) (0.52 + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 1f, 1f));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    private final class StarView extends View {
        private float fraction;

        StarView(Context context) {
            super(context);
        }

        void setFraction(float fraction) {
            this.fraction = fraction;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            emptyDrawable.setBounds(0, 0, w, h);
            emptyDrawable.draw(canvas);
            if (fraction > 0) {
                canvas.save();
                canvas.clipRect(0, 0, w * fraction, h);
                filledDrawable.setBounds(0, 0, w, h);
                filledDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
