/*
 * Shows the caption of one recent-address marker in a single-line bubble beside it on the map. The
 * bubble opens by fading in and widening, and closes by fading out and narrowing. A four-phase
 * state decides which show and hide requests take effect, and postDelayed posts delayed requests
 * to the view's message queue. bindMarker picks the target, startShowInfoViewAnimation schedules
 * the open, and startHideInfoViewAnimation closes the bubble at once or after a pin-press delay.
 * updateScreenPosition moves the bubble to its marker on each projection change, and the marker's
 * infoWindowShown flag stops a flagged marker from reopening.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.Projection;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import java.util.Objects;

public class RecentAddressInfoView extends CustomFontTextView implements MarkerPositionAnimator.Subscriber {

    /**
     * OPEN_ANIMATION and OPENED block new opens, and a hide starts only from OPENED. The state is
     * set by the animation callbacks and by the hide method.
     */
    enum State {
        HIDDEN, HIDE_ANIMATION, OPEN_ANIMATION, OPENED
    }

    private static int DEFAULT_PADDING = AppUtils.dpToPx(8);
    /**
     * Added to the marker offset in updateScreenPosition; being negative, it pulls the bubble back
     * over the marker's corner.
     */
    private static int DEFAULT_MARGIN = AppUtils.dpToPx(-4);

    /**
     * Below this scale the open waits 600 ms instead of 0. For example, 0.5 waits and 1.0 opens at
     * once; scale starts at 0, so opens before any setScale wait.
     */
    private static float FAR_DISTANCE_SCALE = 0.7f;

    private static long ANIMATION_DURATION = 300;
    private static long SHOW_ANIMATION_DELAY_NEAR_SCALE = 0;
    private static long SHOW_ANIMATION_DELAY_FAR_SCALE = 600;
    private static long HIDE_ANIMATION_DELAY_ON_PIN_DOWN = 750;

    /**
     * boundMarker is the requested target. animatedMarker is the marker whose caption is on screen
     * and which positioning follows, so it survives rebinding and a closing bubble keeps tracking
     * it.
     */
    private RecentAddressMarker boundMarker = null;
    private RecentAddressMarker animatedMarker = null;
    private State state = State.HIDDEN;
    private Animator currentAnimation;
    private float scale = 0f;

    /**
     * Records a pin-press hide that arrived before the bubble was OPENED. The open animation's end
     * or cancel handler consumes it.
     */
    private boolean pinDown = false;

    protected Logger logger;

    public RecentAddressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape__recent_address_marker_info_view));
        setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white_text));
        setVisibility(INVISIBLE);
        setSingleLine(true);
    }

    public RecentAddressInfoView(Context context) {
        this(context, null);
        MetaHelper.createLoggers(this);
    }

    public RecentAddressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Rebinding an equal marker does nothing; Objects.equals also treats two nulls as equal. A
     * change clears the old marker's flag so it can show again. Binding null leaves an open bubble
     * to the open animation's end handler, which hides it when nothing is bound.
     */
    public void bindMarker(RecentAddressMarker marker) {
        if (!Objects.equals(this.boundMarker, marker)) {
            if (this.boundMarker != null) this.boundMarker.infoWindowShown = false;
            this.boundMarker = marker;

            if (marker != null) {
                // Cancelling a running open fires its onAnimationCancel, which sets OPENED, so the
                // hide call below then actually starts. A running hide is left alone.
                if (currentAnimation != null && state != State.HIDE_ANIMATION) currentAnimation.cancel();
                startHideInfoViewAnimation(false);
            }

            // Drops any delayed open still queued for the previous target.
            removeCallbacks(showAnimation);
        }
    }

    private String ellipsizeAddressCaption(RecentAddress recentAddress) {
        // Half the screen width minus twice the in-range radius. For example, with a 1080 px
        // screen and a 72 px radius the limit is 540 − 144 = 396 px.
        int maxViewWidth = AppUtils.getScreenWidth() / 2 - RecentAddressMarker.IN_RANGE_GRAVITY_RADIUS * 2;
        return TextUtils.ellipsize(recentAddress.getCaption(), getPaint(), maxViewWidth, TextUtils.TruncateAt.END).toString();
    }

    public void startShowInfoViewAnimation() {
        // Only schedules when a marker is bound, no open is running or done, and the marker is not
        // already flagged. The runnable re-checks state because it runs later.
        if (boundMarker != null && state != State.OPENED && state != State.OPEN_ANIMATION && !boundMarker.infoWindowShown) {
            postDelayed(showAnimation, scale < FAR_DISTANCE_SCALE ?
                    SHOW_ANIMATION_DELAY_FAR_SCALE : SHOW_ANIMATION_DELAY_NEAR_SCALE);
        }
    }

    private Runnable showAnimation = () -> {
        if (state == State.OPENED || state == State.OPEN_ANIMATION) return;

        if (boundMarker != null) {
            // The marker is flagged here, so a later startShowInfoViewAnimation for it is ignored
            // until bindMarker moves away.
            setText(ellipsizeAddressCaption(boundMarker.getRecentAddress()));
            boundMarker.infoWindowShown = true;
            animatedMarker = boundMarker;
        }

        // Cancelling a running hide fires its cancel handler, which makes the view invisible and
        // resets padding. That must happen before the padding and visibility below are applied.
        if (currentAnimation != null) currentAnimation.cancel();

        // The right padding starts at minus the last laid-out width, pulling the bubble in
        // sideways. The animator then brings it back to 8dp, overshooting slightly with tension 1.
        int horizontalPadding = -getWidth();
        setPadding(DEFAULT_PADDING, DEFAULT_PADDING, horizontalPadding, DEFAULT_PADDING);
        setVisibility(VISIBLE);

        ObjectAnimator opacityAnimator =
                ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        opacityAnimator.setInterpolator(new DecelerateInterpolator());

        ValueAnimator valueAnimator = ValueAnimator.ofInt(horizontalPadding, DEFAULT_PADDING);
        valueAnimator.setInterpolator(new OvershootInterpolator(1f));
        valueAnimator.addUpdateListener(animation ->
                setPadding(DEFAULT_PADDING, DEFAULT_PADDING, (Integer) animation.getAnimatedValue(), DEFAULT_PADDING));

        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIMATION_DURATION);
        set.playTogether(opacityAnimator, valueAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                state = State.OPEN_ANIMATION;
                // Stores the running set so bindMarker and later calls can cancel it.
                currentAnimation = animation;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state = State.OPENED;
                // A pin-press hide that came during the open runs 750 ms after it ends. If the
                // marker was unbound meanwhile, the bubble closes at once.
                if (pinDown) {
                    pinDown = false;
                    postDelayed(() -> startHideInfoViewAnimation(false), HIDE_ANIMATION_DELAY_ON_PIN_DOWN);
                }
                if (boundMarker == null) {
                    startHideInfoViewAnimation(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel leaves OPENED so that a hide requested right after the cancel proceeds; a
                // pending pin-press hide is dropped.
                state = State.OPENED;
                if (pinDown) pinDown = false;
            }
        });
        set.start();
    };

    public void startHideInfoViewAnimation(boolean isPinDown) {
        // A pin press on an open bubble closes it 750 ms later; otherwise the flag defers the
        // close until the open animation finishes.
        if (isPinDown) {
            if (state == State.OPENED) {
                postDelayed(() -> startHideInfoViewAnimation(false), HIDE_ANIMATION_DELAY_ON_PIN_DOWN);
            } else pinDown = true;
            return;
        }

        if (state == State.OPENED) {
            // The state is set before the set starts, so a repeated hide call in the same frame is
            // ignored.
            state = State.HIDE_ANIMATION;
            ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
            opacityAnimator.setInterpolator(new AccelerateInterpolator(2f));

            ValueAnimator valueAnimator = ValueAnimator.ofInt(DEFAULT_PADDING, -getWidth());
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                // Once an open has taken over, this update cancels currentAnimation instead of
                // moving the padding.
                if (state == State.OPEN_ANIMATION) currentAnimation.cancel();
                else setPadding(DEFAULT_PADDING, DEFAULT_PADDING, (Integer) animation.getAnimatedValue(), DEFAULT_PADDING);
            });

            AnimatorSet set = new AnimatorSet();
            set.playTogether(opacityAnimator, valueAnimator);
            set.setDuration(ANIMATION_DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    currentAnimation = animation;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resets only when no open has taken over, leaving the default padding for the
                    // next measure.
                    if (state != State.OPEN_ANIMATION) {
                        setVisibility(INVISIBLE);
                        setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
                        state = State.HIDDEN;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Leaves state unchanged; the open that cancelled this set records its own
                    // state when it starts.
                    setVisibility(INVISIBLE);
                    setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
                }
            });
            set.start();
        }
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void updateScreenPosition(Projection projection) {
        // Keeps the bubble above sibling marker views. For example, a marker point of (300, 500),
        // a MARKER_SIZE of 48 px and a margin of −12 px place the bubble's corner at (336, 536).
        bringToFront();
        if (animatedMarker != null) {
            Point point = projection.toScreenLocation(animatedMarker.position);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.leftMargin = point.x + RecentAddressMarker.MARKER_SIZE + DEFAULT_MARGIN;
            params.topMargin = point.y + RecentAddressMarker.MARKER_SIZE + DEFAULT_MARGIN;
            setLayoutParams(params);
        }
    }
}
