// Stand-in for zl.reik's DilatingDotsProgressBar, which the registry does not serve; see README.
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

/**
 * A row of dots that swell and shrink one after another while the bar is shown. XML attributes:
 * dd_color, dd_numDots, dd_scaleMultiplier, dd_animationDuration (ms for one dot to swell and
 * shrink), dd_horizontalSpacing.
 */
public class DilatingDotsProgressBar extends View {

    private static final String[] ATTRIBUTES = {
            "dd_color", "dd_numDots", "dd_scaleMultiplier", "dd_animationDuration", "dd_horizontalSpacing"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float defaultRadius;
    private int numDots = 3;
    private float scaleMultiplier = 1.75f;
    private int animationDuration = 300;
    private int horizontalSpacing;
    private boolean shown;
    private ValueAnimator cycle;
    private final Runnable hideNow = new Runnable() {
        @Override
        public void run() {
            hideNow();
        }
    };

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        defaultRadius = 4 * density;
        horizontalSpacing = Math.round(6 * density);
        paint.setColor(Color.GRAY);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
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
            if (index[0] >= 0) paint.setColor(a.getColor(index[0], paint.getColor()));
            if (index[1] >= 0) numDots = Math.max(1, a.getInt(index[1], numDots));
            if (index[2] >= 0) scaleMultiplier = Math.max(1f, a.getFloat(index[2], scaleMultiplier));
            if (index[3] >= 0) animationDuration = Math.max(1, a.getInt(index[3], animationDuration));
            if (index[4] >= 0) horizontalSpacing = a.getDimensionPixelSize(index[4], horizontalSpacing);
        } finally {
            a.recycle();
        }
    }

    public void setDotColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void showNow() {
        removeCallbacks(hideNow);
        shown = true;
        setVisibility(VISIBLE);
        startCycle();
    }

    public void hideNow() {
        removeCallbacks(hideNow);
        shown = false;
        stopCycle();
        setVisibility(INVISIBLE);
    }

    public void hide(int delayMs) {
        removeCallbacks(hideNow);
        postDelayed(hideNow, delayMs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) {
            startCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideNow);
        stopCycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = 2 * defaultRadius * scaleMultiplier;
        int width = Math.round(numDots * diameter + (numDots - 1) * horizontalSpacing) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float byHeight = contentHeight / 2 / scaleMultiplier;
        float byWidth = (contentWidth - (numDots - 1) * horizontalSpacing) / numDots / 2 / scaleMultiplier;
        float radius = Math.max(0f, Math.min(byHeight, byWidth));
        float pitch = 2 * radius * scaleMultiplier + horizontalSpacing;
        float rowWidth = numDots * 2 * radius * scaleMultiplier + (numDots - 1) * horizontalSpacing;
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius * scaleMultiplier;
        float y = getPaddingTop() + contentHeight / 2;
        float fraction = cycle != null ? cycle.getAnimatedFraction() : 0f;
        float window = 2f / (numDots + 1);
        for (int i = 0; i < numDots; i++) {
            float local = (fraction - i * window / 2) / window;
            float swell = local >= 0 && local <= 1 ? (float) Math.sin(Math.PI * local) : 0f;
            canvas.drawCircle(x + i * pitch, y, radius * (1 + (scaleMultiplier - 1) * swell), paint);
        }
    }

    private void startCycle() {
        if (cycle != null || !isAttachedToWindow()) {
            return;
        }
        cycle = ValueAnimator.ofFloat(0f, 1f);
        cycle.setDuration(Math.round(animationDuration * (numDots + 1) / 2f));
        cycle.setRepeatCount(ValueAnimator.INFINITE);
        cycle.setInterpolator(new LinearInterpolator());
        cycle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        cycle.start();
    }

    private void stopCycle() {
        if (cycle != null) {
            cycle.cancel();
            cycle = null;
        }
    }
}
