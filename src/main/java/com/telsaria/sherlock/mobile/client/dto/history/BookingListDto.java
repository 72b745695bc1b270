package com.telsaria.sherlock.mobile.client.dto.history;

import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import java.util.List;

/**
 * A booking as shown in the list of active bookings, with its stops in route order.
 */
public class BookingListDto extends BaseBookingDto {

    public List<Stop> stops;

    /**
     * The caption of the first stop; null without stops.
     */
    public String getPickup() {
        // A first stop without an address also gives null.
        if (stops == null || stops.isEmpty() || stops.get(0).address == null) {
            return null;
        }
        return stops.get(0).address.getCaption();
    }

    /**
     * The caption of the last stop; null when the route has no stop after the pickup.
     */
    public String getDrop() {
        // A route with a single stop gives null, so the pickup never shows again as the drop.
        if (stops == null || stops.size() < 2 || stops.get(stops.size() - 1).address == null) {
            return null;
        }
        return stops.get(stops.size() - 1).address.getCaption();
    }
}
