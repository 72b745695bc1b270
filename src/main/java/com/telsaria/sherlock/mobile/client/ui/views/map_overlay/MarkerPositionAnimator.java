/*
 * Drives per-frame updates for animated map markers, using one endless ValueAnimator purely as a
 * tick. Each frame passes the latest Projection to every Subscriber, then drops those that report
 * hidden. When no subscribers remain, the tick pauses until addSubscriber starts it again.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.Projection;
import com.telsaria.china.utils.ArrayUtils;

import java.util.ArrayList;

public class MarkerPositionAnimator {
    public interface Subscriber {
        boolean isHidden();
        void updateScreenPosition(Projection projection);
    }

    private ValueAnimator positionAnimator;
    private ArrayList<Subscriber> subscribers = new ArrayList<>();
    private Projection projection;

    public void updateProjection(Projection projection) {
        this.projection = projection;
    }

    public MarkerPositionAnimator() {
        // setFrameDelay is static, so this delay applies to all ValueAnimators, not just this one.
        ValueAnimator.setFrameDelay(16);    // ~ 60FPS
        // The animated value is never read; the infinite repeat exists only to keep update
        // callbacks coming.
        positionAnimator = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
        positionAnimator.setRepeatCount(ValueAnimator.INFINITE);
        positionAnimator.setDuration(60000);
        positionAnimator.addUpdateListener(animation -> {
            if (subscribers.size() > 0) {
                ArrayList<Subscriber> hiddenMarkers = null;
                for (Subscriber subscriber: subscribers) {
                    subscriber.updateScreenPosition(projection);
                    // Hidden subscribers are removed after the loop, because removing from an
                    // ArrayList while iterating over it throws ConcurrentModificationException.
                    if (subscriber.isHidden()) {
                        if (hiddenMarkers == null) {
                            hiddenMarkers = new ArrayList<>();
                        }
                        hiddenMarkers.add(subscriber);
                    }
                }

                if (ArrayUtils.isNotEmpty(hiddenMarkers)) {
                    subscribers.removeAll(hiddenMarkers);
                }
            } else {
                if (animation.isRunning()) {
                    animation.pause();
                }
            }
        });

    }

    public void addSubscriber(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
        if (!ArrayUtils.isEmpty(subscribers)) {
            // A tick that was paused for lack of subscribers is resumed. A tick that was never
            // started, or was cancelled by release, is started.
            if (!positionAnimator.isRunning()) {
                positionAnimator.start();
            } else {
                positionAnimator.resume();
            }
        }
    }

    /**
     * Stops the tick and drops every subscriber; a later addSubscriber starts the tick again.
     */
    public void release() {
        subscribers.clear();
        positionAnimator.cancel();
    }
}
