/*
 * Requests the drivers' routes for one service inside the map rectangle given by its top-left and
 * bottom-right corners, and sends along the ids of the drivers already shown. The corners become
 * CoordinateDto values, and the response is returned as the server sends it.
 */
package com.telsaria.sherlock.mobile.client.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.MapRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.DriverMapRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.map.DriverMapResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * The recent routes of a service's drivers in the visible map area, so their cars can be moved
 * along them; the drivers already shown are sent along so their cars keep going.
 */
public class LoadDriversRoutesAction extends ClientRestAction<DriverMapResponse> {

    private LatLng topLeft;
    private LatLng bottomRight;
    private UUID serviceId;
    /**
     * May be null, in which case execute sends an empty list.
     */
    private Collection<UUID> visibleDrivers;

    public LoadDriversRoutesAction(LatLng topLeft, LatLng bottomRight, UUID serviceId, Collection<UUID> visibleDrivers) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.serviceId = serviceId;
        this.visibleDrivers = visibleDrivers;
    }

    @Override
    protected DriverMapResponse execute(ClientRestManager rest) throws RestError {
        // Only the service id is checked; a null corner throws NullPointerException when its
        // latitude is read below.
        Preconditions.checkNotNull(serviceId);

        DriverMapRequest request = new DriverMapRequest();
        request.topLeft = new CoordinateDto(topLeft.latitude, topLeft.longitude);
        request.bottomRight = new CoordinateDto(bottomRight.latitude, bottomRight.longitude);
        request.serviceId = serviceId;
        // A new ArrayList is sent in both cases, so later changes to the caller's collection do
        // not alter the request. For example, a null collection becomes an empty list and a
        // collection of three ids becomes a three-item list.
        request.visibleDrivers = visibleDrivers == null ? new ArrayList<>() : new ArrayList<>(visibleDrivers);
        return rest.getService(MapRestService.class).loadDriversRoutes(request);
    }
}
