/*
 * Moves a point in a straight line between two LatLng positions over a set time, using one endless
 * ValueAnimator only as a frame tick. On every third frame the tick listener compares SystemClock
 * uptime with the interval set by animateRouteInterval. It reports the interpolated position, or
 * on expiry the exact end position and an end event, and then the elapsed and total time. A
 * callback must be set before animateRouteInterval, and clearing it pauses the ticking.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item.driver_animation;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;

public class DriverMotionAnimator {

    /**
     * Long.MAX_VALUE here, together with animationFinished = true, keeps the tick listener idle
     * until the first animateRouteInterval call.
     */
    private long animationStartMillis = Long.MAX_VALUE;
    private long animationEndMillis = Long.MAX_VALUE;
    private long animationDuration = 1;

    private LatLng motionStartPos;
    private LatLng motionEndPos;

    private boolean animationFinished = true;

    private DriverAnimatorCallback animatorCallback;

    private final ValueAnimator positionAnimator;

    private int updateCount = 0;
    private static final int FPS_DIVIDER = 3;

    public DriverMotionAnimator() {
        // The values 0..Integer.MAX_VALUE are never read; the 60-second, endlessly repeating
        // animator only supplies per-frame update calls.
        positionAnimator = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
        positionAnimator.setRepeatCount(ValueAnimator.INFINITE);
        positionAnimator.setDuration(60*1000);

        positionAnimator.addUpdateListener(animation -> {
            int fpsCount = ++updateCount;
            if(animatorCallback == null) {
                // With no callback there is nothing to drive, so the animator pauses;
                // setAnimatorCallback resumes it.
                if (animation.isRunning())
                    animation.pause();
                return;
            }

            // Only every third frame does work, which lowers the marker update rate; the counter
            // resets on each such frame.
            if(!animationFinished && fpsCount % FPS_DIVIDER == 0) {
                updateCount = 0;
                long currentTime = SystemClock.uptimeMillis();
                long elapsedMillis = currentTime - animationStartMillis;

                // A zero-length interval makes currentTime reach animationEndMillis at once, so
                // the else branch runs and no division by zero occurs.
                if(currentTime < animationEndMillis) {
                    // Example: a 2000 ms interval at 500 ms elapsed gives fraction 0.25, a quarter
                    // of the way from start to end.
                    final double fractionProgress = ((double) elapsedMillis) / animationDuration;
                    final LatLng intermediatePosition = interpolateLatLng(fractionProgress, motionStartPos, motionEndPos);
                    animatorCallback.updateDriverPosition(intermediatePosition);
                }
                else {
                    animationFinished = true;
                    animatorCallback.updateDriverPosition(motionEndPos);
                    animatorCallback.onDriverMotionAnimationEnd();
                }

                // elapsedMillis is local but animationDuration is read from the field, so if
                // onDriverMotionAnimationEnd started a new interval, this call pairs the old
                // elapsed time with the new duration.
                animatorCallback.onAnimatorUpdate(elapsedMillis, animationDuration);
            }
        });
    }

    /**
     * Restarts timing from now and replaces any interval in progress; needs a non-null callback,
     * since onDriverMotionAnimationStart is called on it.
     */
    public void animateRouteInterval(final LatLng start,
                                     final LatLng end, final long intervalDuration) {
        animationStartMillis = SystemClock.uptimeMillis();
        animationEndMillis = animationStartMillis + intervalDuration;
        animationDuration = intervalDuration;
        motionStartPos = start;
        motionEndPos = end;
        animationFinished = false;

        animatorCallback.onDriverMotionAnimationStart();
    }

    public void setAnimatorCallback(DriverAnimatorCallback callback) {
        animatorCallback = callback;
        if(callback != null) {
            if (!positionAnimator.isRunning())
                positionAnimator.start();
            else
                positionAnimator.resume();
        }
    }

    private LatLng interpolateLatLng(double fraction, LatLng startValue,
                                LatLng endValue) {
        // Linear interpolation of latitude and longitude, with no wrap at ±180 degrees: fraction
        // 0.5 from (0,0) to (10,20) gives (5,10).
        double lat = (endValue.latitude - startValue.latitude) * fraction + startValue.latitude;
        double lng = (endValue.longitude - startValue.longitude) * fraction + startValue.longitude;
        return new LatLng(lat, lng);
    }

    interface DriverAnimatorCallback {

        void updateDriverPosition(LatLng driverPosition);

        void onAnimatorUpdate(long elapsedMillis, long animationDuration);

        void onDriverMotionAnimationStart();

        void onDriverMotionAnimationEnd();

    }
}
