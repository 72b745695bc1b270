/*
 * A freehand drawing view that turns touch gestures into smoothed strokes, drawn over an optional
 * background bitmap. Finished strokes are kept in a list that always ends with the current,
 * possibly empty, path, and isBlank depends on that. While a finger is down, the optional
 * LockableScrollView has scrolling disabled so that drags draw instead of scroll.
 */
package com.telsaria.china.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class SingCanvasView extends View implements View.OnTouchListener {
    /**
     * Minimum movement in pixels, on either axis, before a new curve segment is added.
     */
    private static final float TOUCH_TOLERANCE = 10;
    private ArrayList<Path> paths = new ArrayList<>();
    private LockableScrollView scrollView;
    private float mX, mY;
    private Paint mPaint;
    private Path mPath;
    private Bitmap bitmapToDraw;
    /**
     * Set false by the first accepted move; only the constructor and clearPaths set it back to
     * true.
     */
    private boolean mPathIsEmpty;

    /**
     * This constructor sets up no paint, path or touch listener, so the view draws nothing and
     * takes no input.
     */
    public SingCanvasView(Context c) {
        super(c);
    }

    public SingCanvasView(Context c, @Nullable LockableScrollView scrollView) {
        this(c);
        this.scrollView = scrollView;

        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6);

        mPath = new Path();
        mPathIsEmpty = true;
        // The in-progress path is in the list from the start, so a stroke is drawn live as it
        // grows.
        paths.add(mPath);
    }

    public void clear() {
        clearPaths();
        clearBitmap();
    }

    public void clearPaths() {
        // Restores the single-empty-path state that isBlank treats as blank.
        paths.clear();
        mPath = new Path();
        mPathIsEmpty = true;
        paths.add(mPath);
        invalidate();
    }

    public void drawBitmap(Bitmap bitmap) {
        bitmapToDraw = bitmap;
        invalidate();
    }

    public void clearBitmap() {
        if (bitmapToDraw != null) {
            bitmapToDraw = null;
            invalidate();
        }
    }

    public boolean isBlank() {
        // Blank means only the in-progress path exists and no bitmap is set; after one finished
        // stroke the list size is 2.
        return paths.size() == 1 && bitmapToDraw == null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapToDraw != null) {
            // The bitmap is drawn first, at the top-left corner, so strokes appear on top of it.
            canvas.drawBitmap(bitmapToDraw, 0, 0, null);
        }

        for (Path p : paths)
            canvas.drawPath(p, mPaint);
    }

    private void touch_start(float x, float y) {
        if (scrollView != null)
            scrollView.setScrollingEnabled(false);
        // Only the unfinished path is reset, since touch_up replaces mPath after each finished
        // stroke.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves toward the midpoint, using the previous point as control. From (0,0) a touch
            // at (20,0) ends the segment at (10,0), and (20,0) becomes the new previous point.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mPathIsEmpty = false;
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        if (!mPathIsEmpty) {
            // Curve segments stop at midpoints, so this closes the stroke at the last accepted
            // point.
            mPath.lineTo(mX, mY);

            // start a fresh path for the next stroke; the finished one stays in paths
            mPath = new Path();
            paths.add(mPath);
            invalidate();
        }
        if (scrollView != null)
            scrollView.setScrollingEnabled(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                break;
        }

        // The event is always consumed, so the view keeps getting the rest of the gesture.
        return true;
    }
}
