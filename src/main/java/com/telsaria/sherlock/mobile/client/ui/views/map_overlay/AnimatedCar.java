/*
 * Moves one car marker along a driver's reported route, advanced by frame ticks that arrive
 * through updateScreenPosition. Reported timestamps are shifted onto the local clock as
 * animationTime, and routeNormalization evens out bunched timestamps and snaps jittery positions,
 * both at construction and after updateRoute appends points. Each tick interpolates the marker
 * across the current interval, advances intervals whose time has run out, and starts a rotation
 * animator shortly before each turn. The state goes from CREATED to MOVE_ANIMATION, alternates
 * with ROTATE_ANIMATION, then reaches MOVE_ANIMATION_END and finally HIDDEN once the fade-out
 * removes the marker.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteData;
import com.telsaria.sherlock.mobile.client.dto.driver.DriverRouteDto;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AnimatedCar implements MarkerPositionAnimator.Subscriber {
    protected Logger logger;
    public static final int MARKER_HEIGHT = AppUtils.dpToPx(68);
    public static final int MARKER_WIDTH = AppUtils.dpToPx(33);

    private static int ROTATE_ANIMATION_DURATION = 500;
    /**
     * rotateCar starts a turn this many ms before an interval ends, which centres the turn on the
     * route point. It must come after ROTATE_ANIMATION_DURATION because static fields initialise
     * in order.
     */
    private static int HALF_ROTATION_ANIMATION_DURATION = ROTATE_ANIMATION_DURATION / 2; //Should be define before animation
    private static int VISIBILITY_ANIMATION_DURATION = 300;
    /**
     * Radius passed to GeoUtils.isInArea in routeNormalization when snapping nearby points
     * together.
     */
    private static int GPS_ACCURACY = 15;

    /**
     * realTime is the driver's reported timestamp; animationTime is the local
     * System.currentTimeMillis moment when the marker should reach the point.
     */
    protected static class RoutePoint {
        public LatLng position;
        public long realTime;
        public long animationTime;

        public RoutePoint(LatLng position, long realTime, long animationTime) {
            this.position = position;
            this.realTime = realTime;
            this.animationTime = animationTime;
        }

        public RoutePoint(DriverRouteData routeData, long animationTime) {
            this.position = new LatLng(routeData.latitude, routeData.longitude);
            this.realTime = routeData.timestamp;
            this.animationTime = animationTime;
        }
    }

    enum State {
        CREATED, MOVE_ANIMATION, ROTATE_ANIMATION, MOVE_ANIMATION_END, HIDDEN
    }

    private State state = State.CREATED;

    private List<RoutePoint> route;
    private Marker carMarker;

    private UUID serviceId;
    private UUID driverId;
    private RoutePoint currentPoint;

    /**
     * intervalEnd is taken from route and found again by indexOf, which compares by identity
     * because RoutePoint keeps Object.equals. After animateNextInterval, intervalStart is a copy
     * that is not in route.
     */
    private RoutePoint intervalStart;
    private RoutePoint intervalEnd;

    private long animationDuration;
    private boolean debugMode;
    private boolean showRoute = false;

    private Polyline routePolyline;

    public AnimatedCar(Marker googleMapMarker, DriverRouteDto routeDto, UUID serviceId, boolean isDebugMode) {
        MetaHelper.createLoggers(this);
        this.carMarker = googleMapMarker;
        this.driverId = routeDto.driverId;
        this.debugMode = isDebugMode;
        this.serviceId = serviceId;

        // Maps the first reported timestamp to now, and later points keep their reported spacing.
        // Example: timestamps 5000 and 7000 created at local time 100000 get animationTimes 100000
        // and 102000. routeData must not be empty.
        long localTimeStampOffset  = System.currentTimeMillis() - routeDto.routeData.get(0).timestamp;
        route = new ArrayList<>();
        for (DriverRouteData routeData: routeDto.routeData) {
            route.add(new RoutePoint(routeData, routeData.timestamp + localTimeStampOffset));
        }
        routeNormalization();
    }

    public List<LatLng> getRoute() {
        // Returns a new list, so callers cannot alter route through it.
        return Lists.newArrayList(Iterables.transform(this.route, (input) ->  input.position));
    }

    public UUID getDriverId() {
        return driverId;
    }

    public UUID getServiceId() {
        return serviceId;
    }

    public void setServiceId(UUID serviceId) {
        this.serviceId = serviceId;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isShowRoute() {
        return showRoute;
    }

    public LatLng getCurrentPosition() {
        // Null until the first tick has run init.
        return currentPoint.position;
    }

    @Override
    public void updateScreenPosition(Projection projection) {
        // Setup happens on the first tick and needs at least two route points.
        if (state == State.CREATED) {
            init();
        }

        if (state == State.MOVE_ANIMATION || state == State.ROTATE_ANIMATION) {
            // delta is the fraction of the interval that has elapsed. With intervalStart at 1000,
            // intervalEnd at 3000 and now 2500, delta is 0.75.
            long timeInAnimation = System.currentTimeMillis() - intervalStart.animationTime;
            float delta = (float) timeInAnimation / animationDuration;

            RoutePoint last = route.get(route.size() - 1);
            // Skips as many intervals as have fully elapsed, for example after a stalled frame.
            // Outside debug mode, each step also drops the head of route; debug mode keeps the
            // full route for logRoute.
            while (delta > 1 && !intervalEnd.equals(last)) {
                animateNextInterval();
                timeInAnimation = System.currentTimeMillis() - intervalStart.animationTime;
                delta = (float)timeInAnimation / animationDuration;
                if (!debugMode) {
                    route.remove(0);
                }
            }

            // Past the end of the last interval the car fades out. HIDDEN is set when the fade
            // ends, and the ticking animator then drops this subscriber.
            if (delta > 1 && intervalEnd.equals(last)) {
                state = State.MOVE_ANIMATION_END;
                startHideAnimation();
            }

            // Checked again because the block above may have ended the animation during this tick.
            if (state == State.MOVE_ANIMATION || state == State.ROTATE_ANIMATION) {
                currentPoint.position = interpolateLatLng(delta, intervalStart.position, intervalEnd.position);
                currentPoint.animationTime = intervalStart.animationTime + timeInAnimation;
                // Stationary intervals, including those created by position snapping, leave the
                // marker where it is.
                if (!intervalStart.position.equals(intervalEnd.position)) {
                    carMarker.setPosition(currentPoint.position);
                }
                rotateCar(timeInAnimation);
            }
        }
    }

    @Override
    public boolean isHidden() {
        return state == State.HIDDEN;
    }

    public void updateRoute(DriverRouteDto newCarData) {
        RoutePoint lastRoutePoint = route.get(route.size() - 1);
        // Reuses the last point's offset between local and remote time, so new points continue the
        // existing timeline. Points no newer than the last point are skipped, which ignores resent
        // data.
        long localTimeAndRemoteTimeDelta = lastRoutePoint.animationTime - lastRoutePoint.realTime;
        for (DriverRouteData routeData: newCarData.routeData) {
            if (routeData.timestamp > lastRoutePoint.realTime) {
                route.add(new RoutePoint(routeData, routeData.timestamp + localTimeAndRemoteTimeDelta));
            }
        }
        routeNormalization();
        // Keeps the debug polyline in step with the extended route.
        if (showRoute) {
            routePolyline.setPoints(getRoute());
        }
    }

    private void init() {
        intervalStart = route.get(0);
        intervalEnd = route.get(1);
        currentPoint = new RoutePoint(intervalStart.position, intervalStart.realTime, intervalStart.animationTime);
        animationDuration = intervalEnd.animationTime - intervalStart.animationTime;


        //Search first not identical position to set marker rotation
        RoutePoint startRouteMarkerPosition = Iterables.find(route, input -> !input.position.equals(intervalStart.position), null);
        if (startRouteMarkerPosition != null) {
            carMarker.setRotation(GeoUtils.getBearing(intervalStart.position, startRouteMarkerPosition.position));
        }
        startShowAnimation();
        state = State.MOVE_ANIMATION;
    }

    /**
     * Moves on to the next route point. The new start copies currentPoint, so the segment begins
     * where the marker was last drawn, at that frame's time. Nothing changes when intervalEnd is
     * the last point.
     */
    private void animateNextInterval() {
        int locationIndex = route.indexOf(intervalEnd);
        if (locationIndex != -1 && locationIndex != (route.size() - 1)) {
            intervalStart = new RoutePoint(currentPoint.position, currentPoint.realTime, currentPoint.animationTime);
            intervalEnd = route.get(locationIndex + 1);
            animationDuration = intervalEnd.animationTime - intervalStart.animationTime;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void rotateCar(long currentTimeInAnimationInterval) {
        // While a turn is running, no new turn starts; the turn's end callback sets state back to
        // MOVE_ANIMATION.
        if (state != State.ROTATE_ANIMATION) {
            RoutePoint nextRoutePoint = getNextRoutePoint();

            // A turn starts in the last 250 ms of an interval, and only if a next point exists at
            // a different position. For example, in a 2000 ms interval the turn begins after 1750
            // ms.
            boolean isRotationTime = (animationDuration - currentTimeInAnimationInterval <= HALF_ROTATION_ANIMATION_DURATION)
                    && nextRoutePoint != null
                    && !intervalEnd.position.equals(nextRoutePoint.position);
            if (isRotationTime) {
                state = State.ROTATE_ANIMATION;
                float startAngle = GeoUtils.getBearing(currentPoint.position, intervalEnd.position);
                // When getBearing returns 360, the marker's current rotation is used as the start
                // angle instead.
                if (startAngle == 360) {
                    startAngle = carMarker.getRotation();
                }
                float endAngle = GeoUtils.getBearing(intervalEnd.position, nextRoutePoint.position);

                if (showRoute) {
                    logger.v("angels start" + startAngle +" end " + endAngle
                            + "pos " + currentPoint.position.toString());
                }

                ValueAnimator rotateAnimator = ValueAnimator.ofObject(new DegreesEvaluator(), startAngle, endAngle);
                rotateAnimator.setDuration(ROTATE_ANIMATION_DURATION);
                rotateAnimator.addUpdateListener(animation -> carMarker.setRotation((float) animation.getAnimatedValue()));
                rotateAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        state = State.MOVE_ANIMATION;
                    }
                });
                rotateAnimator.start();
            }
        }
    }

    private void startShowAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> carMarker.setAlpha((float) animation.getAnimatedValue()));
        animator.setDuration(VISIBILITY_ANIMATION_DURATION);
        animator.start();
    }

    /**
     * Fades the marker out, then removes it and any route polyline, and marks the car HIDDEN.
     */
    public void startHideAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(animation -> carMarker.setAlpha((float) animation.getAnimatedValue()));
        animator.setDuration(VISIBILITY_ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                carMarker.remove();
                if (routePolyline != null) {
                    routePolyline.remove();
                }
                state = State.HIDDEN;
            }
        });
        animator.start();
    }

    /**
     * Returns null when intervalEnd is the last point.
     */
    private RoutePoint getNextRoutePoint() {
        RoutePoint nextLocation = null;
        int currentIntervalEndIndex = route.indexOf(intervalEnd);
        if (currentIntervalEndIndex < route.size() - 1) {
            nextLocation = route.get(currentIntervalEndIndex + 1);
        }
        return nextLocation;
    }

    /**
     * Linear interpolation in degrees: fraction 0 gives a and fraction 1 gives b.
     */
    private LatLng interpolateLatLng(float fraction, LatLng a, LatLng b) {
        double lat = (b.latitude - a.latitude) * fraction + a.latitude;
        double lng = (b.longitude - a.longitude) * fraction + a.longitude;
        return new LatLng(lat, lng);
    }

    /**
     * Interpolates angles across the 0/360 seam along the shorter arc.
     */
    public static class DegreesEvaluator implements TypeEvaluator<Float> {

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            float result;
            // Example: going from 350 to 10 gives a difference of -340, so the angle rises by 20
            // degrees. Fraction 0.5 gives 360, and fraction 1 gives 370, which wraps to 10.
            if (endValue - startValue < -180) {
                result = startValue + ((endValue + 360 - startValue) * fraction);
                if (result > 360) {
                    result -= 360;
                }
            } else  if (endValue - startValue > 180) {
                result = startValue - ((startValue + 360 - endValue) * fraction);
                if (result < 0) {
                    result += 360;
                }
            } else {
                result = startValue + ((endValue - startValue) * fraction);
            }
            return result;
        }
    }

    private void routeNormalization() {
        int normalizationStart;
        // At creation the scan starts at index 1. Later it covers only points after intervalEnd,
        // so the segment being drawn keeps its times and positions.
        if (state != State.CREATED) {
            normalizationStart = route.indexOf(intervalEnd) + 1;
        } else {
            normalizationStart = 1;
        }

        int firstIndenticalLocation = -1;

        /* Looking for locations with very little time delta
           and spreading their timestamps evenly over the interval
         */
        for (int i = normalizationStart; i < route.size(); ++i) {
            RoutePoint prevLocation = route.get(i - 1);
            // A run of points less than 1000 ms apart ends at the first larger gap, and its inner
            // points then get evenly spaced times. Example: times 0, 200, 400 and 3000 give an
            // average of 3000 / 3 = 1000, so the middle points become 1000 and 2000. A run still
            // open at the end of the route is left unchanged in this pass.
            if ((route.get(i).realTime - prevLocation.realTime) < 1000) {
                if (firstIndenticalLocation == -1) {
                    firstIndenticalLocation = i - 1;
                }
            } else if (firstIndenticalLocation != -1) {
                long averageTimeDelta = (route.get(i).realTime - route.get(firstIndenticalLocation).realTime)
                        / (i - firstIndenticalLocation);
                for (int j = firstIndenticalLocation + 1; j <= i - 1; ++j) {
                    RoutePoint locationData = route.get(j);
                    long dt = averageTimeDelta * (j - firstIndenticalLocation);
                    locationData.realTime = route.get(firstIndenticalLocation).realTime + dt;
                    // animationTime shifts by the same dt, so its offset from realTime stays the
                    // same.
                    locationData.animationTime = route.get(firstIndenticalLocation).animationTime + dt;
                }
                firstIndenticalLocation = -1;
            }
        }

        /* Looking for little difference between locations */
        for (int i = normalizationStart; i < route.size(); ++i) {
            RoutePoint previousLocation = route.get(i - 1);
            // Each following point within GPS_ACCURACY of the same previous point takes that
            // point's position, so jitter while parked produces intervals with no movement or
            // turns. The scan then continues after the run.
            if (GeoUtils.isInArea(route.get(i).position, previousLocation.position, GPS_ACCURACY)) {
                int j = i + 1;
                while (j < route.size() && GeoUtils.isInArea(route.get(j).position, previousLocation.position, GPS_ACCURACY)) j++;
                for (int k = i; k < j; k++) {
                    route.get(k).position = previousLocation.position;
                }
                i = j - 1;
            }
        }
    }

    /**
     * Debug only: logs the route and toggles the route display. The first call keeps the given
     * polyline, the next removes it, and further calls keep alternating.
     */
    public void logRoute(Polyline polyline) {
        if (debugMode) {
            logger.d("route:");
            for (RoutePoint routePoint : route) {
                logger.v(routePoint.position.toString() + " timestamp: " + routePoint.realTime);
            }
            showRoute = !showRoute;
            if (routePolyline == null) {
                routePolyline = polyline;
            } else if (!showRoute) {
                routePolyline.remove();
                routePolyline = null;
            }
        }
    }
}
