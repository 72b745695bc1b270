package com.telsaria.sherlock.mobile.client.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import au.com.glassechidna.velocityviewpager.VelocityViewPager;

/**
 * The carousel of services over the map. Swiping between services can be switched off (taps
 * still select), and the carousel slides down out of sight and back up.
 */
public class ServiceCarouselView extends VelocityViewPager {

    private boolean pagingEnabled = true;
    private boolean visibleCarousel = true;

    public ServiceCarouselView(Context context) {
        super(context);
    }

    public ServiceCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is off, super is not called and false is returned: the pager neither swipes
        // nor intercepts, so taps still reach the pages.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public boolean getVisibleCarousel() {
        return visibleCarousel;
    }

    /**
     * Slides the carousel up into sight or down out of it over {@code duration} milliseconds.
     */
    public void setVisibleCarousel(boolean visible, int duration, Animator.AnimatorListener animatorListener) {
        // The flag changes at once, not when the slide ends.
        visibleCarousel = visible;
        // Cancelling lets a quick toggle start from the current position; the previous listener is
        // told of the cancel.
        animate().cancel();
        // The height is read now; before layout it is 0, and the hidden carousel then only fades
        // out without moving.
        animate()
                .translationY(visible ? 0f : getHeight())
                .alpha(visible ? 1f : 0f)
                .setDuration(duration)
                .setListener(animatorListener)
                .start();
    }
}
