/*
 * Moves the head of the pin inherited from PositionPinView up and down with view property
 * animations: startPinUpAnimation lifts it, and startPinDownAnimation drops it back past its
 * resting point and lets it settle. Each start first cancels the head's running animation, so a
 * drop begun mid-rise carries on from wherever the head is.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;

/**
 * The position pin that rises while the map is dragged and drops back, with a little bounce,
 * when the drag ends.
 */
public class CurrentPositionPin extends PositionPinView {

    private static final long ANIMATION_DURATION = 200L;
    /**
     * Negative because translationY grows downward, so the head rises by 12 dp.
     */
    private static final float PIN_UP_TRANSLATION = -AppUtils.dpToPx(12);

    public CurrentPositionPin(Context context) {
        super(context);
    }

    public CurrentPositionPin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentPositionPin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startPinUpAnimation() {
        pinHeadView.animate().cancel();
        pinHeadView.animate()
                .translationY(PIN_UP_TRANSLATION)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new android.view.animation.DecelerateInterpolator())
                .start();
    }

    public void startPinDownAnimation() {
        // The drop runs 400 ms, twice as long as the rise, and with tension 3 it overshoots.
        // Halfway through, the interpolator gives 1.25, so starting from -12 dp the head reaches
        // +3 dp below rest before it settles at 0.
        pinHeadView.animate().cancel();
        pinHeadView.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION * 2)
                .setInterpolator(new PinAnimationInterpolator(3f))
                .start();
    }

    /**
     * Runs past the end and settles back, the further the greater the tension.
     */
    public static class PinAnimationInterpolator implements Interpolator {

        private final float tension;

        public PinAnimationInterpolator(float tension) {
            this.tension = tension;
        }

        @Override
        public float getInterpolation(float t) {
            // Shifts t to run from -1 to 0, so the cubic gives 0 at the start and 1 at the end,
            // and in between the tension term pushes the value above 1.
            t -= 1.0f;
            return t * t * ((tension + 1) * t + tension) + 1.0f;
        }
    }
}
