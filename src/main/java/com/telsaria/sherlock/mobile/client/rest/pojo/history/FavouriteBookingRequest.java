/*
 * Booking request that adds a name string to the inherited booking id.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

public class FavouriteBookingRequest extends BookingRequest {
    public String name;
}
