/*
 * Models one recent address as a map marker made of two parts kept at the same screen point: a
 * Google Maps marker and an overlay image view. The show and hide animations scale and fade the
 * overlay while the map marker is hidden. The in-area animation enlarges the overlay and tints it
 * in the customer-type colour, and the out-area animation returns it to normal. Each animation
 * reads the current tint back from a MarkerColorFilter, so it blends from whatever colour the last
 * one left. bindGoogleMapMarker must come before any animation or removeFromMap, because their
 * callbacks use the map marker.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.ui.views.CurrentPositionPin;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecentAddressMarker implements MarkerPositionAnimator.Subscriber {

    /**
     * state is written in animation start callbacks and never reset on end, so it names the last
     * animation started; START holds only until the first one.
     */
    public enum State {
        START, IN_AREA_ANIMATION, OUT_AREA_ANIMATION, SHOW_ANIMATION, HIDE_ANIMATION
    }

    private static float SCALE_NORMAL = 1f;
    /**
     * SCALE_HIGH is the enlarged in-area size, and SCALE_LOW is the hidden size that show grows
     * from and hide shrinks to.
     */
    private static float SCALE_HIGH = 1.35f;
    private static float SCALE_LOW = 0.5f;

    private static int ANIMATION_DURATION = 300;
    private static int ANIMATION_DURATION_VISIBILITY = 450;

    /**
     * RecentAddressInfoView uses IN_RANGE_GRAVITY_RADIUS to limit caption width and MARKER_SIZE to
     * offset the bubble.
     */
    static int DEFAULT_GRAVITY_RADIUS = AppUtils.dpToPx(16);
    static int IN_RANGE_GRAVITY_RADIUS = AppUtils.dpToPx(24);
    static int MARKER_SIZE = AppUtils.dpToPx(16);

    protected State state = State.START;
    private RecentAddress recentAddress;
    AppCompatImageView markerView;

    protected LatLng position;
    protected CustomerType customerType;
    protected Context context;
    private Marker googleMapMarker;

    protected Logger logger;

    /**
     * True from the start of a show until the start of a hide; isHidden returns its inverse.
     */
    private boolean isMapMarkerShowing = false;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Written by RecentAddressInfoView: set when the caption opens for this marker and cleared
     * when the bubble is rebound elsewhere.
     */
    boolean infoWindowShown = false;

    public State getState() {
        return state;
    }

    public RecentAddressMarker(Context context, RecentAddress recentAddress, CustomerType customerType) {
        this.recentAddress = recentAddress;
        this.position = new LatLng(recentAddress.latitude, recentAddress.longitude);
        this.context = context;
        this.customerType = customerType;
        // context is assigned above because createMarkerView reads it to load drawables and
        // colours.
        this.markerView = createMarkerView();
        MetaHelper.createLoggers(this);
    }

    public RecentAddress getRecentAddress() {
        return recentAddress;
    }

    void bindGoogleMapMarker(Marker googleMapMarker) {
        this.googleMapMarker = googleMapMarker;
    }

    void startInAreaAnimation() {
        // Skipped while already in area. The cast holds because every setColorFilter call in this
        // class installs a MarkerColorFilter.
        if (state != State.IN_AREA_ANIMATION) {
            int colorFrom = ((MarkerColorFilter) markerView.getColorFilter()).getColor();
            markerView.clearAnimation();
            markerView.animate().scaleX(SCALE_HIGH).scaleY(SCALE_HIGH).setInterpolator(new LinearInterpolator())
                    .setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The overlay is raised and shown so the enlarged, tinted copy sits above
                    // other overlay views. The map marker is left as it is.
                    state = State.IN_AREA_ANIMATION;
                    logger.d("onAnimationStart - InRange" + position.hashCode());
                    markerView.bringToFront();
                    markerView.setVisibility(View.VISIBLE);
                }
            }).setUpdateListener(animation -> {
                // Linear blend from the starting tint to the customer colour; for example, 150 ms
                // into the 300 ms run the fraction is 0.5, a half blend.
                float fraction = animation.getAnimatedFraction();
                int newColor = (int) argbEvaluator.evaluate(fraction, colorFrom, getCustomerTypeMarkerColor());
                markerView.setColorFilter(new MarkerColorFilter(newColor));
            }).start();
        }
    }

    void startOutAreaAnimation() {
        // Only leaves the in-area state. The map marker is made visible at the start, and the
        // overlay is hidden at the end once it is back at normal scale and default tint.
        if (state == State.IN_AREA_ANIMATION) {
            int colorFrom = ((MarkerColorFilter)markerView.getColorFilter()).getColor();
            markerView.clearAnimation();
            markerView.animate().scaleX(SCALE_NORMAL).scaleY(SCALE_NORMAL).setDuration(ANIMATION_DURATION)
                    .setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    state = State.OUT_AREA_ANIMATION;
                    markerView.setVisibility(View.VISIBLE);
                    googleMapMarker.setVisible(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    markerView.setVisibility(View.INVISIBLE);
                }
            }).setUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                int newColor = (int) argbEvaluator.evaluate(fraction, colorFrom, getDefaultMarkerColor());
                markerView.setColorFilter(new MarkerColorFilter(newColor));
            }).start();
        }
    }

    /**
     * Runs whatever the state and leaves state unchanged. It returns the overlay to normal scale
     * with the pin interpolator at tension 3 and blends quickly to the customer colour.
     */
    void startOnPinDownAnimation() {
        int colorFrom = ((MarkerColorFilter)markerView.getColorFilter()).getColor();
        markerView.clearAnimation();
        // View.animate returns the same animator each call, so passing null drops a listener left
        // by an earlier animation.
        markerView.animate().scaleX(SCALE_NORMAL).scaleY(SCALE_NORMAL).setDuration(ANIMATION_DURATION)
                    .setInterpolator(new CurrentPositionPin.PinAnimationInterpolator(3f))
                .setListener(null).setUpdateListener(animation -> {
                    // The colour blends over the first 50ms of play time, reaching the target on
                    // the first frame at or past 50ms. Worked example: at 25ms the fraction is
                    // 0.5, a half blend. The rest of the duration only changes scale.
                    if (((MarkerColorFilter) markerView.getColorFilter()).getColor() != getCustomerTypeMarkerColor()) {
                        float fraction = Math.min(1f, (float) animation.getCurrentPlayTime() / 50);
                        int newColor = (int) argbEvaluator.evaluate(fraction, colorFrom, getCustomerTypeMarkerColor());
                        markerView.setColorFilter(new MarkerColorFilter(newColor));
                    }
                }).start();
    }

    void startShowAnimation() {
        // Runs only while the marker is hidden and not already showing. Hiding sets the flag false
        // at its start, so a show can interrupt a hide.
        if (!isMapMarkerShowing && state != State.SHOW_ANIMATION) {
            markerView.setColorFilter(new MarkerColorFilter(getDefaultMarkerColor()));

            markerView.clearAnimation();
            // A mutable flag captured by the lambda, since lambdas can only capture effectively
            // final locals.
            AtomicBoolean googleMapMarkerShown = new AtomicBoolean();
            markerView.animate().scaleX(SCALE_NORMAL).scaleY(SCALE_NORMAL).alpha(1f).setDuration(ANIMATION_DURATION_VISIBILITY)
                    .setInterpolator(new OvershootInterpolator(4f))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            markerView.setVisibility(View.VISIBLE);
                            googleMapMarker.setVisible(false);
                            state = State.SHOW_ANIMATION;
                            isMapMarkerShowing = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            googleMapMarker.setVisible(true);
                            markerView.setVisibility(View.INVISIBLE);
                        }
                    }).setUpdateListener(animation -> {
                // The animator's value follows the interpolator. With OvershootInterpolator(4) it
                // passes 1 at the overshoot, so the map marker appears at that peak rather than
                // only at the end.
                if ((Float)animation.getAnimatedValue() > 1f && !googleMapMarkerShown.get()) {
                    googleMapMarkerShown.set(true);
                    googleMapMarker.setVisible(true);
                }
            }).start();
        }
    }

    void startHideAnimation() {
        // Runs only while shown and not already hiding. It shrinks the overlay to 0.5 and fades it
        // out over 450 ms while fading the tint back to default.
        if (isMapMarkerShowing && state != State.HIDE_ANIMATION) {
            int colorFrom = ((MarkerColorFilter)markerView.getColorFilter()).getColor();
            markerView.clearAnimation();
            markerView.animate().scaleX(SCALE_LOW).scaleY(SCALE_LOW).alpha(0f)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(ANIMATION_DURATION_VISIBILITY)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            markerView.setVisibility(View.VISIBLE);
                            googleMapMarker.setVisible(false);
                            // Cleared at the start rather than the end, so isHidden reports hidden
                            // for the whole animation.
                            isMapMarkerShowing = false;
                            state = State.HIDE_ANIMATION;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            markerView.setVisibility(View.INVISIBLE);
                            googleMapMarker.setVisible(false);
                        }
                    }).setUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                int newColor = (int) argbEvaluator.evaluate(fraction, colorFrom, getDefaultMarkerColor());
                markerView.setColorFilter(new MarkerColorFilter(newColor));
            }).start();
        }
    }

    @Override
    public void updateScreenPosition(Projection projection) {
        Point point = projection.toScreenLocation(position);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) markerView.getLayoutParams();
        // Centres the overlay on the point. For example, a point of (400, 600) and a width of 60
        // px give a left margin of 370; the layout params must carry pixel sizes for this to hold.
        params.leftMargin = point.x - params.width / 2;
        params.topMargin = point.y - params.height / 2;

        markerView.setLayoutParams(params);
    }

    @Override
    public boolean isHidden() {
        return !isMapMarkerShowing;
    }

    boolean isInMarkerArea() {
        // Stays true after the in-area animation ends, until another animation starts.
        return state == State.IN_AREA_ANIMATION;
    }

    void removeFromMap() {
        googleMapMarker.remove();
    }

    /**
     * Keeps its tint colour so animations can read the current colour back from the view. SRC_ATOP
     * tints only the opaque pixels of the image.
     */
    class MarkerColorFilter extends PorterDuffColorFilter {

        private int color;

        MarkerColorFilter(int color) {
            super(color, PorterDuff.Mode.SRC_ATOP);
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private AppCompatImageView createMarkerView() {
        // On API levels above M the vector is built through UiHelper; otherwise AppCompatResources
        // loads it.
        Drawable markerDrawable = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ?
                UiHelper.createDrawableFromVector(context, R.drawable.ic_recent_address_marker_default, 3) :
                AppCompatResources.getDrawable(context, R.drawable.ic_recent_address_marker_default);

        AppCompatImageView imageView = new AppCompatImageView(context);
        // The background is the marker shape, and the foreground image is the part that
        // ImageView.setColorFilter tints.
        imageView.setBackgroundDrawable(markerDrawable);
        imageView.setImageResource(R.drawable.shape__recent_address_marker_foreground);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setColorFilter(new MarkerColorFilter(getDefaultMarkerColor()));
        // Starts in the same invisible, transparent, half-size look that hide leaves, so the first
        // show grows from it.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setAlpha(0f);
        imageView.setScaleX(SCALE_LOW);
        imageView.setScaleY(SCALE_LOW);
        return imageView;
    }

    private int getCustomerTypeMarkerColor() {
        // RETAIL gets the individual colour; any other customer type, including null, gets the
        // corporate colour.
        return ContextCompat.getColor(context, customerType == CustomerType.RETAIL ?
                R.color.recent_address_marker_selected_individual_color :
                R.color.recent_address_marker_selected_corporate_color);
    }

    private int getDefaultMarkerColor() {
        return ContextCompat.getColor(context, R.color.recent_address_marker_default_color);
    }
}
