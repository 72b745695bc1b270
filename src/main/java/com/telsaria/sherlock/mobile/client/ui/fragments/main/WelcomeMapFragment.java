/*
 * Shows a map image that fades and scales into view, then drives car icons along predefined routes
 * over it. Routes come from an action run in onCreate and are kept in saved state. At the map
 * image's first pre-draw, its image matrix is read so route points can be converted from canvas
 * units into screen positions. Routes that never touch the visible area are then dropped and the
 * map intro starts. When the intro ends, up to maxActiveRoutes cars are created, each tagged with
 * its route index so no route shows two cars, and each finished car is replaced by a car on a free
 * route.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.GetWelcomeRouteListAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.welcome_map.RouteCoordinate;
import com.telsaria.sherlock.mobile.client.dto.welcome_map.WelcomeMapRouteContext;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.AnimatedCar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class WelcomeMapFragment extends ChinaFragment {
    /**
     * Fade-in and fade-out time in milliseconds for each car icon, used when its route animation
     * starts and when it ends.
     */
    public static final int VISIBILITY_ANIMATION_DURATION = 300;

    /**
     * Car icon size; convertX and convertY subtract half of each so the icon's centre, not its
     * top-left corner, lands on a route point.
     */
    private static final int PIN_HEIGHT = AppUtils.dpToPx(44);
    private static final int PIN_WIDTH = AppUtils.dpToPx(21);
    /**
     * Milliseconds per unit of RouteCoordinate.duration; a duration of 2 gives a 1200 ms segment.
     */
    private static final int DURATION_MULTIPLIER = 600;
    /**
     * Margin added on every side of the screen when testing whether a point is in the animation
     * area, so cars can enter and leave from just off screen.
     */
    private static final int ANIMATION_AREA_BORDER_WIDTH = AppUtils.dpToPx(44);
    /**
     * Half of ROTATE_ANIMATION_DURATION: a turn starts this long before the car reaches a point,
     * so the 500 ms turn is centred on the arrival.
     */
    private static final int HALF_ROTATION_ANIMATION_DURATION = 250;
    private static final int ROTATE_ANIMATION_DURATION = 500;

    static {
        // Sets the static provider that newInstance depends on, using the scope the meta helper
        // supplies.
        MetaHelper.injectStatic(WelcomeMapFragment.class);
    }

    @Inject
    protected ActionExecutor executor;

    @Inject
    protected static Provider<WelcomeMapFragment> provider;

    @Log
    protected Logger logger;

    /**
     * Returns whatever the injected provider yields; with the client app scope that is a new
     * fragment on each call.
     */
    public static WelcomeMapFragment newInstance() {
        return provider.get();
    }

    @FindView
    protected ImageView mapImageView;
    @FindView(R.id.welcomeMapFragment_mapLayout)
    protected RelativeLayout mapLayout;
    @FindView
    protected PulsatorLayout pulsatorLayout;
    @FindView
    protected FrameLayout baseLayout;

    /**
     * Saved to and restored from the state bundle; its routes and maxActiveRoutes are overwritten
     * by the filtering done at the first pre-draw.
     */
    @Retain
    protected WelcomeMapRouteContext routeContext;

    /**
     * Scale and translation from the map image's matrix, filled by geScaleLevel and read by
     * convertX and convertY; until geScaleLevel runs they are zero and conversions are
     * meaningless.
     */
    private float mapMatrixZoomX;
    private int mapMatrixCoordinateX;
    private float mapMatrixZoomY;
    private int mapMatrixCoordinateY;
    /**
     * Running car animations; an entry is added once its route set starts and removed after its
     * car has faded out, and onPause and onResume walk this list.
     */
    private ArrayList<RouteAnimationContext> routesAnimationList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.fragment__welcome_map, parent, false);
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // The action's result becomes the route context that every later step reads routes,
        // maxActiveRoutes and the canvas size from.
        routeContext = executor.execute(new GetWelcomeRouteListAction());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses rather than cancels, so each car keeps its place and continues from there when
        // resumed.
        pauseRouteAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the base layout is bound; the restart is posted to it to run 600 ms later
        // instead of running inline.
        if (baseLayout != null) {
            baseLayout.postDelayed(this::startRouteAnimation, 600);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The image matrix reflects the fitted map only after layout, so all matrix-dependent
        // setup waits for the first pre-draw.
        mapImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so this setup, which replaces routeContext.routes, runs only once.
                mapImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Must come before the filter, since convertX and convertY use the matrix values
                // it stores.
                geScaleLevel();

                //filter convert to screen coordinate and check if in area
                routeContext.routes = Lists.newArrayList(FluentIterable.from(routeContext.routes)
                        .filter(route -> FluentIterable.from(route.coordinates).anyMatch(coordinate ->
                                inAnimationArea(convertX(coordinate.dx),
                                        convertY(coordinate.dy)))
                        ).toList());

                //change max routes count, must be less or equal to inside count
                routeContext.maxActiveRoutes = Math.min(routeContext.routes.size(),
                        routeContext.maxActiveRoutes);
                // Cars are created only when this intro ends, so they always use the filtered and
                // capped route list.
                animateMapScale();
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    private void pauseRouteAnimation() {
        for (RouteAnimationContext context : routesAnimationList) {
            context.routeSet.pause();
        }
    }

    /**
     * A set that was never started is started; one already started, possibly paused, is resumed.
     */
    private void startRouteAnimation() {
        for (RouteAnimationContext context : routesAnimationList) {
            AnimatorSet routeSet = context.routeSet;
            if (!routeSet.isStarted()) {
                routeSet.start();
            } else {
                routeSet.resume();
            }
        }
    }

    /**
     * Copies the 3x3 image matrix into nine floats and keeps the X and Y scale and translation;
     * translations are truncated to whole pixels.
     */
    private void geScaleLevel() {
        Matrix imageMatrix = mapImageView.getImageMatrix();
        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        mapMatrixZoomX = matrixValues[Matrix.MSCALE_X];
        mapMatrixCoordinateX = (int) matrixValues[Matrix.MTRANS_X];
        mapMatrixZoomY = matrixValues[Matrix.MSCALE_Y];
        mapMatrixCoordinateY = (int) matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Animates the map layout's alpha and its X and Y scale to 1; the listener on the scale
     * animation starts the pulsator and the first cars when it ends.
     */
    private void animateMapScale() {
        mapLayout.animate()
                .alpha(1f)
                .setDuration(1600)
                .setInterpolator(new DecelerateInterpolator());

        mapLayout.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pulsatorLayout.start();
                        animateDriverRiding();
                    }
                })
                .start();
    }

    /**
     * Picks random route indexes with no car tagged with that index until maxActiveRoutes cars
     * exist. With zero routes no car is created, and with maxActiveRoutes at zero the first car is
     * still created.
     */
    private void animateDriverRiding() {
        if (routeContext.routes.isEmpty()) {
            return;
        }
        Random random = new Random();
        int animatedRoutes = 0;

        while (true) {
            int randomPosition = random.nextInt(routeContext.routes.size());
            // Tags are Integer route indexes set in createCarImageView, so a non-null result means
            // that route already has a car and another index is drawn.
            if (baseLayout.findViewWithTag(randomPosition) == null) {
                createRouteAnimation(randomPosition);
                animatedRoutes++;
                if (animatedRoutes >= routeContext.maxActiveRoutes) {
                    break;
                }
            }
        }
    }

    /**
     * Creates one car on the given route, trims the route to its visible stretch and chains one
     * move per point; nothing happens while the fragment has no activity.
     */
    private void createRouteAnimation(int position) {
        if (getActivity() != null) {
            ArrayList<RouteCoordinate> route = routeContext.routes.get(position).coordinates;
            // The trimmed route is read at indexes 0 and 1 below, so it needs at least two points.
            List<RouteCoordinate> coordinates = prepareRoute(route);

            AppCompatImageView carImageView = createCarImageView(position,
                    convertX(coordinates.get(0).dx),
                    convertY(coordinates.get(0).dy),
                    coordinates.get(1).dx,
                    convertY(coordinates.get(1).dy));

            baseLayout.addView(carImageView);

            final AnimatorSet routeSet = new AnimatorSet();

            final RouteAnimationContext routeAnimationContext =
                    new RouteAnimationContext(routeSet, carImageView);

            // One timed move per trimmed point; the first targets the start point itself, so the
            // car waits there for that point's duration before moving on.
            List<Animator> animatorList = Lists.newArrayList();
            for (int i = 0; i < coordinates.size(); i++) {
                RouteCoordinate coordinate = coordinates.get(i);
                // Each segment lasts as long as the duration of the point being reached, e.g. 1.5
                // gives 900 ms.
                long animationDuration = (long) (coordinate.duration * DURATION_MULTIPLIER);
                float positionX = convertX(coordinate.dx);
                float positionY = convertY(coordinate.dy);

                ObjectAnimator xAnim = ObjectAnimator.ofFloat(carImageView,
                        View.X,
                        positionX);
                xAnim.setInterpolator(new LinearInterpolator());

                ObjectAnimator yAnim = ObjectAnimator.ofFloat(carImageView,
                        View.Y,
                        positionY);

                yAnim.setInterpolator(new LinearInterpolator());
                AnimatorSet animatorRoute = new AnimatorSet();
                animatorRoute.setInterpolator(new LinearInterpolator());
                // Both axes run linearly over the same time, so the car travels in a straight line
                // at constant speed to the point.
                animatorRoute.setDuration(animationDuration).playTogether(xAnim, yAnim);

                animatorList.add(animatorRoute);

                // The first point only sets the starting heading; the last point has no following
                // point, so it gets no turn.
                if (i == 0) {
                    RouteCoordinate nextPoint = coordinates.get(i + 1);
                    float angle = calculateAngle(positionX,
                            positionY,
                            convertX(nextPoint.dx),
                            convertY(nextPoint.dy));
                    carImageView.setRotation(angle);
                } else if (i != coordinates.size() - 1) {
                    // For a middle point, the car turns toward the next point as it arrives here.
                    RouteCoordinate nextPoint = coordinates.get(i + 1);
                    float angle = calculateAngle(positionX,
                            positionY,
                            convertX(nextPoint.dx),
                            convertY(nextPoint.dy));

                    ObjectAnimator rotateAnimator =  ObjectAnimator.ofObject(carImageView, View.ROTATION,
                            new AnimatedCar.DegreesEvaluator(), angle);

                    rotateAnimator.setDuration(ROTATE_ANIMATION_DURATION);

                    // start turning shortly before the segment ends
                    yAnim.addUpdateListener(animation -> {
                        // Starts the turn once the segment is within 250 ms of its end; a 1200 ms
                        // segment turns at fraction 950/1200, about 0.79, and a segment shorter
                        // than 250 ms turns at once. The running check keeps later updates from
                        // restarting it.
                        if (animation.getAnimatedFraction() >=
                                (float) (animationDuration - HALF_ROTATION_ANIMATION_DURATION) / animationDuration) {
                            if (!rotateAnimator.isRunning()) {
                                rotateAnimator.start();
                            }
                        }
                    });
                }
            }

            // Moves run one after another in point order; the fade-in and fade-out below wrap the
            // whole sequence.
            routeSet.playSequentially(animatorList);
            routeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    carImageView.animate()
                            .alpha(1f)
                            .setDuration(VISIBILITY_ANIMATION_DURATION)
                            .start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Fades the car out and only then replaces it, so the view stays until it is
                    // invisible.
                    carImageView.animate()
                            .alpha(0f)
                            .setDuration(VISIBILITY_ANIMATION_DURATION)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    onRoutAnimationEnd(routeAnimationContext);
                                }
                            })
                            .start();
                }
            });
            // Started before being listed, so a later onResume sees isStarted as true and only
            // resumes it.
            routeSet.start();
            routesAnimationList.add(routeAnimationContext);
        }
    }

    /**
     * Builds a hidden, tinted car icon at the start position, tagged with the route index so
     * animateDriverRiding and getRandomIndex can tell which routes are busy.
     */
    private AppCompatImageView createCarImageView(int position, float positionX, float positionY,
                                                  float targetPositionX, float targetPositionY) {
        AppCompatImageView carImageView = new AppCompatImageView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(PIN_WIDTH, PIN_HEIGHT);
        carImageView.setLayoutParams(layoutParams);
        carImageView.setImageResource(R.drawable.ic_car_on_map);
        carImageView.setTag(position);
        // Starts transparent; the route set's start listener fades it in.
        carImageView.setAlpha(0f);
        carImageView.setColorFilter(ContextCompat
                .getColor(requireContext(), R.color.welcome_map_car_tint_color));

        carImageView.setX(positionX);
        carImageView.setY(positionY);

        carImageView.setRotation(calculateAngle(positionX, positionY, targetPositionX, targetPositionY));

        return carImageView;
    }

    /**
     * Keeps the points from one before the first visible point through the first invisible point
     * after it, so the car enters and leaves off screen. With visibility out, out, in, in, out,
     * out: the first inside is 2, stepped back to 1; skipping two points leaves in, in, out, out
     * with out at 2, so endIndex is 2+1+1 = 4, made exclusive as 5, keeping points 1 to 4.
     */
    private ArrayList<RouteCoordinate> prepareRoute(ArrayList<RouteCoordinate> route) {
        //cut route
        int firstInsideIndex = Iterables.indexOf(route, routePoint ->
                inAnimationArea(convertX(routePoint.dx),
                        convertY(routePoint.dy))
        );
        // Steps back only when an earlier point exists; at 0 the route already starts visible.
        if (firstInsideIndex > 0) {
            firstInsideIndex--;
        }

        // The search starts after firstInsideIndex, which is the first visible point when a step
        // back happened.
        Iterable<RouteCoordinate> skip = Iterables.skip(route, firstInsideIndex + 1);

        int firstOutsideToEnd = Iterables.indexOf(skip, routePoint ->
                !inAnimationArea(convertX(routePoint.dx),
                        convertY(routePoint.dy))
        );
        int endIndex;
        // No later point leaves the area, so the route runs to its last point.
        if (firstOutsideToEnd == -1) {
            //last
            endIndex = route.size() - 1;
        } else {
            // Turns the index within the skipped view back into an index in the whole route.
            endIndex = firstOutsideToEnd + firstInsideIndex + 1;
        }

        // subList's end is exclusive, so this keeps the first outside point, or the last point.
        endIndex++;

        return Lists.newArrayList(route.subList(firstInsideIndex, endIndex));
    }

    /**
     * A point is inside when it lies within the screen grown by the border on every side; points
     * exactly on an edge count as inside.
     */
    private boolean inAnimationArea(float positionX, float positionY) {
        int borderWidth = ANIMATION_AREA_BORDER_WIDTH;
        float maxWidth = AppUtils.getScreenWidth() + borderWidth;
        float maxHeight = AppUtils.getScreenHeight() + borderWidth;

        //check start and end of layer
        return !(positionX < -borderWidth
                || positionY < -borderWidth
                || positionX > maxWidth
                || positionY > maxHeight);
    }

    /**
     * Returns the heading from the first point to the second as degrees clockwise from straight
     * up, from 0 up to but not including 360, which matches View rotation.
     */
    public static float calculateAngle(double firstVectorX, double firstVectorY,
                                       double secondVectorX, double secondVectorY) {
        // Flips Y to point upward; only the difference is used, so the screen height cancels out.
        double oldY = AppUtils.getScreenHeight() - firstVectorY;
        double newY = AppUtils.getScreenHeight() - secondVectorY;

        // With the x difference first, atan2 measures from the up axis toward the right: moving
        // right gives 90, moving down the screen gives 180.
        double buffAngle = Math.atan2(secondVectorX - firstVectorX,
                newY - oldY);
        buffAngle = Math.toDegrees(buffAngle);

        // Adds whole turns to bring negatives into range: -90 gives ceil(0.25) = 1, so 270; 90
        // gives ceil(-0.25) = 0 and stays 90.
        return (float) (buffAngle + Math.ceil(-buffAngle / 360) * 360);
    }

    private void onRoutAnimationEnd(RouteAnimationContext context) {
        // Removing the finished car first frees its route index, so getRandomIndex always has at
        // least one free index to find.
        baseLayout.removeView(context.imageView);
        routesAnimationList.remove(context);
        // Replacing each finished car keeps the number of cars constant.
        createRouteAnimation(getRandomIndex());

    }

    /**
     * Draws random route indexes until one has no car view tagged with it.
     */
    private int getRandomIndex() {
        Random random = new Random();
        int position;

        do {
            position = random.nextInt(routeContext.routes.size());
        } while (baseLayout.findViewWithTag(position) != null);

        return position;
    }

    /**
     * Helper function for get correct point on image
     */
    private float convertX(float x) {
        // Translation plus the canvas x scaled to drawable pixels and then by the matrix, minus
        // half the icon width; translation 10, scale 2 and a 1000 px drawable over a 500 wide
        // canvas map x = 100 to 410 minus half of PIN_WIDTH.
        return mapMatrixCoordinateX +
                x * getWidthDelta() * mapMatrixZoomX - PIN_WIDTH / 2f;
    }

    /**
     * Helper function for get correct point on image
     */
    private float convertY(float y) {
        // Same mapping as convertX on the vertical axis, centred with half of PIN_HEIGHT.
        return mapMatrixCoordinateY
                + y * getHeightDelta() * mapMatrixZoomY - PIN_HEIGHT / 2f;
    }

    /**
     * Drawable pixels per canvas unit horizontally; route coordinates are given on a canvas of
     * canvasWidth by canvasHeight.
     */
    private float getWidthDelta() {
        return (float) mapImageView.getDrawable().getBounds().width() / routeContext.canvasWidth;
    }

    private float getHeightDelta() {
        return (float) mapImageView.getDrawable().getBounds().height() / routeContext.canvasHeight;
    }

    /**
     * Pairs a car's route set with its view so pause, resume and the end handler can reach both.
     */
    private static class RouteAnimationContext {
        @NonNull
        public final AnimatorSet routeSet;
        @NonNull
        public final AppCompatImageView imageView;

        public RouteAnimationContext(@NonNull AnimatorSet routeSet, @NonNull AppCompatImageView imageView) {
            this.routeSet = routeSet;
            this.imageView = imageView;
        }
    }
}
