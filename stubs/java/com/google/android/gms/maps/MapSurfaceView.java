// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The plain view a {@link SupportMapFragment} shows: a blank ground with the map's circles,
 * polylines, markers and location dot, which passes drags, pinches and taps to the map.
 */
final class MapSurfaceView extends View {

    private static final int GROUND_COLOR = 0xffe8e4dc;

    private final GoogleMap map;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    MapSurfaceView(Context context, final GoogleMap map) {
        super(context);
        this.map = map;
        setBackgroundColor(GROUND_COLOR);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                map.onTouchDown();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                map.scrollBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.onDoubleTap();
                return true;
            }
        });
        // Pinch zoom is the only multi-finger gesture detected here. There is no rotate or tilt
        // detector, so twisting two fingers or dragging them vertically leaves the bearing and
        // tilt alone, where Google Maps would rotate or tilt the camera.
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                map.zoomBy(detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.drawOn(canvas, getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            map.onGestureEnd();
        }
        return true;
    }
}
