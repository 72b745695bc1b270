/*
 * Shows a driver's car as a fading, rotating map marker that replays a timestamped route.
 * appendRoutePoints fills the route list: the first call creates the marker and starts the first
 * interval, and later calls add only newer points and restart motion if it had stopped.
 * DriverMotionAnimator moves the marker through the callback methods, and each finished interval
 * chains to the next point until the list runs out. Rotation runs on a separate animator. The
 * fields animationIntervalStart, animationIntervalEnd and moveAnimationFinished are shared by
 * these paths, and startHideAnimation resets them.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item.driver_animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.maps.android.ui.IconGenerator;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteData;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.ui.views.map_overlay.AnimatedCar;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class HistoryDriverCarAnimation implements DriverMotionAnimator.DriverAnimatorCallback {

    private static final int VISIBILITY_ANIMATION_DURATION = 300;
    /**
     * Half of ROTATE_ANIMATION_DURATION_NORMAL: a corner turn starts this long before arrival, so
     * half the turn happens before the corner and half after.
     */
    private static final int ROTATION_ANIMATION_DURATION_HALF_NORMAL = 250;
    private static final int ROTATE_ANIMATION_DURATION_NORMAL = 500;
    private static final int ROTATE_ANIMATION_DURATION_SHORT = 300;
    /**
     * Radius passed to GeoUtils.isInArea when snapping a point onto its close predecessor.
     */
    private static final int GPS_ACCURACY = 15;

    private final GoogleMap googleMap;
    private final Context context;
    private final IconGenerator generator;
    private final AppCompatImageView serviceImageView;
    private final DriverMotionAnimator driverMotionAnimator;
    private final ValueAnimator driverRotationAnimator;
    private final DriverPositionUpdateListener driverPositionUpdateListener;

    /**
     * Later calls append a point only if it is newer than the last stored one; the element objects
     * are the caller's, and fixGpsAccuracy changes their positions.
     */
    private final List<DriverRouteData> route = Lists.newArrayList();

    private Marker driverCarMarker;
    private DriverRouteData animationIntervalStart;
    private DriverRouteData animationIntervalEnd;
    private ValueAnimator driverHideAnimator;
    /**
     * True when the marker has reached the last known point and waits; appendRoutePoints then
     * calls resumeAnimation.
     */
    private boolean moveAnimationFinished = false;

    @Inject
    protected SharedPreferences prefs;
    protected Logger logger;

    public HistoryDriverCarAnimation(GoogleMap googleMap, Context context,
                                     SharedPreferences prefs, DriverPositionUpdateListener pUpdateListener) {
        MetaHelper.createLoggers(this);
        this.googleMap = googleMap;
        this.context = context;
        // Assigned here as well as injected, so a value is present without injection.
        this.prefs = prefs;

        serviceImageView = new AppCompatImageView(context);
        serviceImageView.setImageResource(R.drawable.ic_car_on_map);
        serviceImageView.setLayoutParams(new FrameLayout.LayoutParams(AnimatedCar.MARKER_WIDTH, AnimatedCar.MARKER_HEIGHT));

        generator = new IconGenerator(context);
        generator.setContentView(serviceImageView);
        generator.setBackground(null);

        driverMotionAnimator = new DriverMotionAnimator();
        // Starts the endless tick animator at once; it stays idle until the first route interval
        // is set.
        driverMotionAnimator.setAnimatorCallback(this);

        // The 0, 0 values are placeholders; startRotateAnimation sets the real angles before each
        // run.
        driverRotationAnimator = ValueAnimator.ofObject(new AnimatedCar.DegreesEvaluator(), 0, 0);
        driverRotationAnimator.addUpdateListener(animation -> {
            if(driverCarMarker != null)
                driverCarMarker.setRotation((float) animation.getAnimatedValue());
        });
        driverPositionUpdateListener = pUpdateListener;
    }

    /**
     * Regenerates the icon so the car size follows zoom through scaleFunction.
     */
    public void onMapZoomChanged(float zoom) {
        if(driverCarMarker != null)
            driverCarMarker.setIcon(getScaledCarIcon(zoom));
    }

    public void appendRoutePoints(Driver driver, List<DriverRouteData> driverRoute) {
        if(driverCarMarker == null) {
            // With no route, the driver's current position, stamped with the current time, becomes
            // the single point so the marker still appears.
            if(ArrayUtils.isNotEmpty(driverRoute))
                route.addAll(driverRoute);
            else
                route.addAll(Collections.singletonList(new DriverRouteData(driver.latitude, driver.longitude, new Date().getTime())));

            createDriverMarker(driver, route.get(0).getLatLng(), driverRoute);
            // Passing 0 makes fixGpsAccuracy return at once, so the initial points keep their
            // positions.
            fixGpsAccuracy(0);

            startAnimation();
        } else {
            // The route is non-empty here because it is filled whenever the marker is created and
            // cleared only when the marker is removed.
            final DriverRouteData currentMaxTimestampData = route.get(route.size() - 1);
            // This lazy view holds the points newer than the last stored one; older or equal
            // timestamps are dropped, so resent data is not duplicated. Iterables.size walks
            // driverRoute again to count them.
            final Iterable<DriverRouteData> obsoleteData = Iterables.filter(driverRoute, rd -> rd.timestamp > currentMaxTimestampData.timestamp);
            Iterables.addAll(route, obsoleteData);
            fixGpsAccuracy(Iterables.size(obsoleteData));
            // While an interval is still running, onDriverMotionAnimationEnd picks up the new
            // points instead.
            if(moveAnimationFinished) {
                resumeAnimation();
            }
        }

        logRoutePointsOnMap(driverRoute);
    }

    protected void createDriverMarker(Driver driver, LatLng driverPosition, List<DriverRouteData> driverRoute) {
        float initialRotation = 0;
        // Faces the marker along the first segment; with fewer than two points the rotation stays
        // 0.
        if(ArrayUtils.isNotEmpty(driverRoute) && driverRoute.size() > 1) {
            initialRotation = GeoUtils.getBearing(driverRoute.get(0).getLatLng(), driverRoute.get(1).getLatLng());
        }

        // Created fully transparent; startShowAnimation fades it in.
        MarkerOptions removalMarker = new MarkerOptions()
                .position(driverPosition)
                .anchor(0.5f, 0.5f)
                .alpha(0)
                .flat(true)
                .icon(getScaledCarIcon(googleMap.getCameraPosition().zoom))
                .title(getDriverMarkerTitle(driver))
                .snippet(getDriverMarkerSnippet(driver));

        if(initialRotation != 0)
            removalMarker.rotation(initialRotation);

        driverCarMarker = googleMap.addMarker(removalMarker);
    }

    private void startAnimation() {
        startShowAnimation();

        // The first interval lasts as long as the gap between the first two timestamps, so the
        // replay runs at recorded speed.
        if(route.size() > 1) {
            animationIntervalEnd = route.get(1);
            animationIntervalStart = route.get(0);

            driverMotionAnimator.animateRouteInterval(animationIntervalStart.getLatLng(),
                    animationIntervalEnd.getLatLng(), animationIntervalEnd.timestamp - animationIntervalStart.timestamp);

            if(!driverRotationAnimator.isRunning() && !driverStopMotion()) {
                final float nextBearing = GeoUtils.getBearing(animationIntervalStart.getLatLng(), animationIntervalEnd.getLatLng());
                startRotateAnimation(driverCarMarker.getRotation(), nextBearing, ROTATE_ANIMATION_DURATION_SHORT);
            }
        } else {
            // With one point there is nothing to move; making it the interval end lets
            // getNextRoutePoint return the next appended point, and the flag lets
            // appendRoutePoints resume.
            animationIntervalEnd = route.get(0);
            moveAnimationFinished = true;
        }
    }

    private void resumeAnimation() {
        final DriverRouteData nextRoutePoint = getNextRoutePoint();
        if(nextRoutePoint != null) {
            animationIntervalStart = animationIntervalEnd;
            animationIntervalEnd = nextRoutePoint;

            final long averageGpsInterval = estimateDriverGpsUpdateInterval();
            final long gpsInterval = animationIntervalEnd.timestamp - animationIntervalStart.timestamp;
            // Long gaps are shortened. Example: with a 2000 ms average, a 5000 ms gap exceeds 4000
            // ms and is crossed in 500 ms, while a 3000 ms gap keeps its length.
            final long adjustedInterval = gpsInterval > averageGpsInterval*2 ? 500 : gpsInterval;

            driverMotionAnimator.animateRouteInterval(animationIntervalStart.getLatLng(), animationIntervalEnd.getLatLng(),
                    adjustedInterval);

            // Restarting the rotation animator here replaces any turn in progress; the other
            // callers skip while it runs.
            if(!driverStopMotion()) {
                final float newRotation = GeoUtils.getBearing(animationIntervalStart.getLatLng(), animationIntervalEnd.getLatLng());
                startRotateAnimation(driverCarMarker.getRotation(), newRotation, ROTATE_ANIMATION_DURATION_SHORT);
            }
        }
    }

    /**
     * True when both interval ends share a position, as points snapped by fixGpsAccuracy do;
     * rotation is skipped then, so a parked car keeps its heading.
     */
    private boolean driverStopMotion() {
        return animationIntervalEnd.getLatLng().equals(animationIntervalStart.getLatLng());
    }

    public void startShowAnimation() {
        final ValueAnimator showAnimator = ValueAnimator.ofFloat(0, 1);
        showAnimator.addUpdateListener(animation -> driverCarMarker.setAlpha((float) animation.getAnimatedValue()));
        showAnimator.setDuration(VISIBILITY_ANIMATION_DURATION);
        showAnimator.start();
    }

    public void startHideAnimation() {
        // Built once and reused; its end listener removes the marker and clears the route and
        // interval state, so the next appendRoutePoints starts from scratch.
        if(driverHideAnimator == null) {
            driverHideAnimator = ValueAnimator.ofFloat(1, 0);
            driverHideAnimator.addUpdateListener(animation -> driverCarMarker.setAlpha((float) animation.getAnimatedValue()));
            driverHideAnimator.setDuration(VISIBILITY_ANIMATION_DURATION);
            driverHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    driverCarMarker.remove();
                    driverCarMarker = null;
                    moveAnimationFinished = false;
                    animationIntervalEnd = null;
                    route.clear();
                }
            });
        }

        // Does nothing without a marker or while a fade-out is already running.
        if(driverCarMarker != null) {
            if(!driverHideAnimator.isRunning())
                driverHideAnimator.start();
        }
    }

    public LatLng getDriverPosition() {
        return driverCarMarker == null ? null : driverCarMarker.getPosition();
    }

    public void updateDriverCarPositionMarker(Driver driver) {
        if(driverCarMarker != null) {
            driverCarMarker.setTitle(getDriverMarkerTitle(driver));
            driverCarMarker.setSnippet(getDriverMarkerSnippet(driver));
        }
    }

    @Override
    public void updateDriverPosition(LatLng driverPosition) {
        // Once the marker is gone, animator position updates are ignored and not forwarded to the
        // listener.
        if(driverCarMarker != null) {
            driverCarMarker.setPosition(driverPosition);
            driverPositionUpdateListener.onDriverPositionUpdatedByAnimation(driverPosition);
        }
    }

    @Override
    public void onAnimatorUpdate(long elapsedMotionTime, long motionDuration) {
        // Passes the milliseconds left in the current interval, which are zero or negative once it
        // has ended.
        tryRotateCar(motionDuration - elapsedMotionTime);
    }

    @Override
    public void onDriverMotionAnimationStart() {
        moveAnimationFinished = false;
    }

    @Override
    public void onDriverMotionAnimationEnd() {
        // Chains intervals: the finished end becomes the new start, timed by the raw timestamp gap
        // without the shortening used in resumeAnimation.
        final DriverRouteData nextRoutePoint = getNextRoutePoint();
        if(nextRoutePoint == null) {
            moveAnimationFinished = true;
        } else {
            animationIntervalStart = animationIntervalEnd;
            animationIntervalEnd = nextRoutePoint;
            driverMotionAnimator.animateRouteInterval(animationIntervalStart.getLatLng(), animationIntervalEnd.getLatLng(),
                    animationIntervalEnd.timestamp - animationIntervalStart.timestamp);

            if(!driverRotationAnimator.isRunning() && !driverStopMotion()) {
                final float newRotation = GeoUtils.getBearing(animationIntervalStart.getLatLng(), animationIntervalEnd.getLatLng());
                startRotateAnimation(driverCarMarker.getRotation(), newRotation, ROTATE_ANIMATION_DURATION_SHORT);
            }
        }
    }

    /**
     * Turns toward the next segment only if no turn is running, at most 250 ms remain, the next
     * point differs from the current end and the car is moving.
     */
    private void tryRotateCar(long millisToEndMovement) {
        if(driverRotationAnimator == null || !driverRotationAnimator.isRunning()) {
            final DriverRouteData nextPoint = getNextRoutePoint();
            boolean hasIntervalToRotateTo = nextPoint != null
                    && !animationIntervalEnd.getLatLng().equals(nextPoint.getLatLng());

            boolean shouldBeRotated = millisToEndMovement <= ROTATION_ANIMATION_DURATION_HALF_NORMAL
                    && hasIntervalToRotateTo
                    && !driverStopMotion();

            if(shouldBeRotated) {
                // Starts from the bearing between the marker's position and the interval end; a
                // value of exactly 360 is replaced by the marker's current rotation.
                float currentBearing = GeoUtils.getBearing(driverCarMarker.getPosition(), animationIntervalEnd.getLatLng());
                float oldBearing = currentBearing == 360 ? driverCarMarker.getRotation() : currentBearing;
                float newBearing = GeoUtils.getBearing(animationIntervalEnd.getLatLng(), nextPoint.getLatLng());
                startRotateAnimation(oldBearing, newBearing, ROTATE_ANIMATION_DURATION_NORMAL);
            }
        }
    }

    private void startRotateAnimation(float startRot, float endRot, long duration) {
        if(driverCarMarker == null) return;

        driverRotationAnimator.setObjectValues(startRot, endRot);
        driverRotationAnimator.setDuration(duration);
        driverRotationAnimator.start();
    }

    /**
     * Uses List.indexOf on animationIntervalEnd. A null or missing end gives -1, so the first
     * point comes back if any exist, and null comes back when the end is the last point.
     */
    @Nullable
    private DriverRouteData getNextRoutePoint() {
        final DriverRouteData nextRoutePoint;
        final int intervalEndIndex = route.indexOf(animationIntervalEnd);
        if(intervalEndIndex < route.size() - 1) {
            nextRoutePoint = route.get(intervalEndIndex + 1);
        } else {
            nextRoutePoint = null;
        }

        return nextRoutePoint;
    }

    // Snaps new points lying within GPS accuracy of the preceding point onto that point
    private void fixGpsAccuracy(int newPositionCount) {
        if(route.size() < 2 || newPositionCount == 0) return;
        // Scans only the newPositionCount points just appended, starting at index size -
        // newPositionCount, which is at least 1 in the append path, so a predecessor exists.
        for(int i = route.size() - 1 - (newPositionCount - 1); i < route.size(); i++) {
            final DriverRouteData prevPoint = route.get(i - 1);
            final DriverRouteData currPoint = route.get(i);
            // Example: after P, points Q and R inside P's area and S outside make Q and R take P's
            // position; the scan then continues at S, compared with R.
            if(GeoUtils.isInArea(currPoint.getLatLng(), prevPoint.getLatLng(),
                    GPS_ACCURACY)) {
                int k = i + 1;
                while(k < route.size() && GeoUtils.isInArea(route.get(k).getLatLng(), prevPoint.getLatLng(), GPS_ACCURACY)) {
                    ++k;
                }

                for(int j = i; j < k; j++) {
                    // Writes into the shared DriverRouteData objects, so the caller's list also
                    // sees the snapped positions.
                    route.get(j).setLatLng(prevPoint.getLatLng());
                }

                i = k - 1;
            }
        }
    }

    /**
     * Scales the image view and renders it through IconGenerator, producing a new bitmap on each
     * call.
     */
    private BitmapDescriptor getScaledCarIcon(float zoom) {
        float scale = scaleFunction(zoom);
        serviceImageView.setScaleX(scale);
        serviceImageView.setScaleY(scale);
        Bitmap icon = generator.makeIcon();
        return BitmapDescriptorFactory.fromBitmap( icon );
    }

    private String getDriverMarkerTitle(Driver driver) {
        final String carInfoText = getCarInfoText(driver);
        final String title;
        // With details enabled (default true) and a driver name, the name is the title and the car
        // text the snippet; otherwise the car text is the title and the snippet is empty.
        if(prefs.getBoolean("SHOW_DRIVER_DETAILS", true) && StringUtils.isNotEmpty(driver.name))
            title = driver.name;
        else
            title = carInfoText;

        return title;
    }

    private String getDriverMarkerSnippet(Driver driver) {
        final String carInfoText = getCarInfoText(driver);
        final String snippet;
        if(prefs.getBoolean("SHOW_DRIVER_DETAILS", true) && StringUtils.isNotEmpty(driver.name))
            snippet = carInfoText;
        else
            snippet = "";

        return snippet;
    }

    /**
     * Adds manufacturer, model and registration when non-empty, putting a space before model and
     * registration; with none present it returns an empty string.
     */
    private String getCarInfoText(Driver driver) {
        String carInfoText = "";
        if(StringUtils.isNotEmpty(driver.vehicleManufacturer))
            carInfoText += driver.vehicleManufacturer;

        if(StringUtils.isNotEmpty(driver.carModel))
            carInfoText += " " + driver.carModel;

        if(StringUtils.isNotEmpty(driver.carRegNumber)) {
            carInfoText += " " + driver.carRegNumber;
        }

        return carInfoText;
    }

    private float scaleFunction(float x) {
        // With t = (zoom - 2) / 19, scale = t * (1 - (1 - t) / 0.88), floored at 0.35. Zoom 21
        // gives 1, zoom 15 gives about 0.44, and zoom 12 computes about 0.24, raised to 0.35.
        return Math.max(0.35f, ((x - 2)/19)*(1 -(1 -((x - 2)/19))/0.88f));
    }

    private void logRoutePointsOnMap(List<DriverRouteData> driverRoute) {
    }

    /**
     * The summed gaps reduce to last minus first timestamp, which is divided by the point count
     * with long division: timestamps 0, 1000, 2000, 3000 give 3000 / 4 = 750.
     */
    private long estimateDriverGpsUpdateInterval() {
        long us = 0;
        for(int k = 1; k < route.size(); k++) {
            final DriverRouteData startRd = route.get(k - 1);
            final DriverRouteData endRd = route.get(k);
            us += endRd.timestamp - startRd.timestamp;
        }

        return Double.valueOf(us/route.size()).longValue();
    }

    public interface DriverPositionUpdateListener {

        void onDriverPositionUpdatedByAnimation(LatLng position);

    }

}
