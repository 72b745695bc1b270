// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.google.android.gms.maps.Projection;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * What the stand-in map does with its markers, polylines and circles: creates them, draws them
 * through a {@link Projection} (circles, then polylines, then markers, each in z-index order)
 * and finds the marker under a tap.
 */
public final class MapObjects {

    private static final double EARTH_RADIUS_METERS = 6371009.0;

    private static Bitmap defaultPin;

    private MapObjects() {
    }

    public static Marker newMarker(MarkerOptions options, MapObjectHost host) {
        return new Marker(options, host);
    }

    public static Polyline newPolyline(PolylineOptions options, MapObjectHost host) {
        return new Polyline(options, host);
    }

    public static Circle newCircle(CircleOptions options, MapObjectHost host) {
        return new Circle(options, host);
    }

    /**
     * Whether the style is a JSON array of stylers, which is what the map accepts.
     */
    public static boolean isValidStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static void draw(Canvas canvas, Context context, Projection projection, float bearing,
                            List<Circle> circles, List<Polyline> polylines, List<Marker> markers) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Circles, then polylines, are drawn in list order below every marker, whatever their
        // z-index. Google Maps orders circles and polylines among each other by z-index, though it
        // too keeps markers above them.
        for (Circle circle : circles) {
            if (circle.visible) {
                drawCircle(canvas, paint, projection, circle);
            }
        }
        for (Polyline polyline : polylines) {
            drawPolyline(canvas, paint, projection, polyline);
        }
        for (Marker marker : byZIndex(markers)) {
            if (marker.visible) {
                drawMarker(canvas, paint, context, projection, bearing, marker);
            }
        }
    }

    /**
     * The topmost visible marker whose image covers the screen point, or null.
     */
    public static Marker markerAt(Context context, Projection projection, List<Marker> markers, float x, float y) {
        List<Marker> ordered = byZIndex(markers);
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (marker.visible && imageBounds(context, projection, marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    private static List<Marker> byZIndex(List<Marker> markers) {
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.sort(ordered, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.zIndex, b.zIndex);
            }
        });
        return ordered;
    }

    private static void drawCircle(Canvas canvas, Paint paint, Projection projection, Circle circle) {
        Point center = projection.toScreenLocation(circle.center);
        double deltaLatitude = Math.toDegrees(circle.radius / EARTH_RADIUS_METERS);
        Point edge = projection.toScreenLocation(new LatLng(circle.center.latitude + deltaLatitude, circle.center.longitude));
        float radius = (float) Math.hypot(edge.x - center.x, edge.y - center.y);
        if (Color.alpha(circle.fillColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        if (circle.strokeWidth > 0 && Color.alpha(circle.strokeColor) != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.strokeWidth);
            paint.setColor(circle.strokeColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }

    private static void drawPolyline(Canvas canvas, Paint paint, Projection projection, Polyline polyline) {
        List<LatLng> points = polyline.points();
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        Point first = projection.toScreenLocation(points.get(0));
        Point last = first;
        path.moveTo(first.x, first.y);
        for (int i = 1; i < points.size(); i++) {
            last = projection.toScreenLocation(points.get(i));
            path.lineTo(last.x, last.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polyline.width);
        // Ends other than RoundCap stop flat at the end point here, a SquareCap too, while Google
        // Maps extends a SquareCap half the stroke width past the point.
        paint.setStrokeCap(Paint.Cap.BUTT);
        // Any joint type but ROUND is drawn mitred here, including a bevel joint, unlike Google
        // Maps.
        paint.setStrokeJoin(polyline.jointType == JointType.ROUND ? Paint.Join.ROUND : Paint.Join.MITER);
        paint.setColor(polyline.color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        if (polyline.startCap instanceof RoundCap) {
            canvas.drawCircle(first.x, first.y, polyline.width / 2, paint);
        }
        if (polyline.endCap instanceof RoundCap) {
            canvas.drawCircle(last.x, last.y, polyline.width / 2, paint);
        }
    }

    private static void drawMarker(Canvas canvas, Paint paint, Context context, Projection projection,
                                   float bearing, Marker marker) {
        Bitmap image = image(context, marker);
        Point point = projection.toScreenLocation(marker.position);
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, marker.alpha)) * 255));
        canvas.save();
        canvas.translate(point.x, point.y);
        canvas.rotate(marker.flat ? marker.rotation - bearing : marker.rotation);
        canvas.drawBitmap(image, -marker.anchorU * image.getWidth(), -marker.anchorV * image.getHeight(), paint);
        canvas.restore();
        paint.setAlpha(255);
    }

    private static RectF imageBounds(Context context, Projection projection, Marker marker) {
        Bitmap image = image(context, marker);
        Point point = projection.toScreenLocation(marker.position);
        float left = point.x - marker.anchorU * image.getWidth();
        float top = point.y - marker.anchorV * image.getHeight();
        return new RectF(left, top, left + image.getWidth(), top + image.getHeight());
    }

    private static Bitmap image(Context context, Marker marker) {
        return marker.icon != null ? marker.icon.bitmap(context) : defaultPin(context);
    }

    /**
     * The default icon here is a red disc with a white dot, 20 dp across, drawn once and reused
     * for every marker without an icon. The Google Maps default marker is a red teardrop pin.
     */
    private static synchronized Bitmap defaultPin(Context context) {
        if (defaultPin == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int size = Math.max(1, Math.round(20 * density));
            Bitmap pin = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pin);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(234, 67, 53));
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2f, size / 2f, size / 6f, paint);
            defaultPin = pin;
        }
        return defaultPin;
    }
}
