/*
 * setCustomerType tints the skyline. The drift is a single ObjectAnimator on translationX:
 * startCityAnimation creates it on first use, pauseCityAnimation pauses it, and
 * releaseCityAnimation discards it. setAnimatable(true) must be called before a start, or the
 * start does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * A city skyline in the customer type's plain colour. When animatable, the skyline drifts slowly
 * sideways and back, as if seen from a moving car.
 */
public class CityImageView extends AppCompatImageView {

    /**
     * The length of one pass; with the reverse repeat, a full out-and-back cycle takes 24 s.
     */
    private static final long CITY_ANIMATION_DURATION = 12000L;
    /**
     * Fraction of the view's width; for example, a 1080 px wide view drifts 108 px to the left.
     */
    private static final float CITY_ANIMATION_SHIFT = 0.1f;

    private boolean animatable;
    private ObjectAnimator cityAnimator;

    public CityImageView(Context context) {
        super(context);
        init();
    }

    public CityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A drawable set in XML is kept; otherwise the default skyline is used.
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_city_skyline);
        }
    }

    public void setCustomerType(CustomerType customerType) {
        setColorFilter(UiHelper.getCustomerTypePlainColor(customerType));
    }

    public void setAnimatable(boolean animatable) {
        this.animatable = animatable;
    }

    /**
     * Starts, or resumes, the drift after {@code delay} milliseconds, if the view is animatable.
     */
    public void startCityAnimation(long delay) {
        if (!animatable) {
            return;
        }
        if (cityAnimator == null) {
            // The width is read only here, when the animator is first made, so this must run after
            // layout. With a width of 0 the shift is 0, and later size changes have no effect
            // until a release.
            float shift = getWidth() * CITY_ANIMATION_SHIFT;
            cityAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -shift);
            cityAnimator.setDuration(CITY_ANIMATION_DURATION);
            cityAnimator.setInterpolator(new LinearInterpolator());
            // Infinite reverse repeats move the view from 0 to -shift and back until it is paused
            // or released.
            cityAnimator.setRepeatCount(ValueAnimator.INFINITE);
            cityAnimator.setRepeatMode(ValueAnimator.REVERSE);
            cityAnimator.setStartDelay(delay);
            cityAnimator.start();
        } else if (cityAnimator.isPaused()) {
            cityAnimator.resume();
        } else if (!cityAnimator.isStarted()) {
            cityAnimator.setStartDelay(delay);
            cityAnimator.start();
        }
    }

    public void pauseCityAnimation() {
        if (cityAnimator != null && cityAnimator.isStarted()) {
            cityAnimator.pause();
        }
    }

    /**
     * Stops the drift for good and puts the skyline back in place.
     */
    public void releaseCityAnimation() {
        if (cityAnimator != null) {
            // Setting the animator to null makes the next start build a new one from the current
            // width.
            cityAnimator.cancel();
            cityAnimator = null;
        }
        // Clears any offset the cancelled animation left behind.
        setTranslationX(0f);
    }
}
