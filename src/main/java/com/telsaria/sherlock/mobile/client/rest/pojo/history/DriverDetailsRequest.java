/*
 * Booking request that adds the last passed stop id and a passenger-on-board flag.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import java.util.UUID;

public class DriverDetailsRequest extends BookingRequest {
    public UUID lastPassedStopId;
    public boolean passengerOnBoard;
}
