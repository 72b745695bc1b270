/*
 * Reports the passenger's current position to the passenger service. It copies only the latitude
 * and longitude from the Android Location and logs both at debug level.
 */
package com.telsaria.sherlock.mobile.client.actions.map;

import android.location.Location;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PassengerRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.PassengerLocationRequest;

/**
 * Sends the passenger's position, which the server passes on to the drivers of the passenger's
 * active bookings.
 */
public class UpdatePassengerLocationAction extends ClientRestAction<BaseResponse> {

    /**
     * Read only in execute, where a null location throws NullPointerException before anything is
     * sent.
     */
    private Location location;

    public UpdatePassengerLocationAction(Location location) {
        this.location = location;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        PassengerLocationRequest request = new PassengerLocationRequest();
        request.latitude = location.getLatitude();
        request.longitude = location.getLongitude();
        // Logged after the request is filled, so the values shown are exactly those sent.
        logger.d("passenger location %f, %f", request.latitude, request.longitude);
        return rest.getService(PassengerRestService.class).updateLocation(request);
    }
}
