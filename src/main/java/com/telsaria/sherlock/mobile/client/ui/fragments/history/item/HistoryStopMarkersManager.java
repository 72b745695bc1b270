package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import java.util.List;
import java.util.Objects;

/**
 * Keeps the stop markers of the booking shown on the history map, and the stop positions they
 * were made for, so a new stop list can be told apart from the one already drawn.
 */
public class HistoryStopMarkersManager {

    private final List<Marker> markers = Lists.newArrayList();
    private final List<LatLng> stopPositions = Lists.newArrayList();

    /**
     * Whether the stops differ, in count or in any position, from those the markers were last
     * made for.
     */
    public boolean isNewRoute(List<Stop> stops) {
        // The stops are compared with the positions saved by the last createMarker, not with the
        // markers. Stops without a position are counted too, so a null at the same index matches.
        if (stops.size() != stopPositions.size()) {
            return true;
        }
        for (int i = 0; i < stops.size(); i++) {
            if (!Objects.equals(stops.get(i).getStopPosition(), stopPositions.get(i))) {
                return true;
            }
        }
        return false;
    }

    public void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Builds the options of a marker for every stop with a position and lets the factory decide
     * whether it goes on the map; the markers it adds are kept for the next removal.
     */
    public void createMarker(List<Stop> stops, MarkerFactory factory) {
        // A position is saved for every stop, null included, so the indices stay aligned with the
        // stops for isNewRoute. Markers already on the map are not removed here; call
        // removeMarkers first or they stay on the map and in the list.
        stopPositions.clear();
        for (int i = 0; i < stops.size(); i++) {
            LatLng position = stops.get(i).getStopPosition();
            stopPositions.add(position);
            // A stop without a position gets no marker but keeps its index, and with it its pickup
            // or dropoff icon.
            if (position == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(position)
                    .anchor(0.5f, 1f)
                    .icon(UiHelper.createBitmapDescriptorFromVector(MetaHelper.app(), getStopDrawableResId(stops, i)));
            // The factory may return null to leave this stop off the map; such a stop is not
            // tracked.
            Marker marker = factory.create(options, i);
            if (marker != null) {
                markers.add(marker);
            }
        }
    }

    private int getStopDrawableResId(List<Stop> stops, int index) {
        // The first stop is the pickup and the last is the dropoff; a single stop is only a
        // pickup.
        if (index == 0) {
            return R.drawable.ic_map_pickup;
        } else if (index == stops.size() - 1) {
            return R.drawable.ic_map_dropoff;
        }
        return R.drawable.ic_map_intermediate;
    }

    public interface MarkerFactory {
        Marker create(MarkerOptions options, int stopIndex);
    }
}
