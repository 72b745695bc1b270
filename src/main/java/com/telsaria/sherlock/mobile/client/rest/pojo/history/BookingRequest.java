/*
 * Customer request naming one booking by id; several other requests here extend it.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.UUID;

public class BookingRequest extends CustomerRequest {
    public UUID bookingId;
}
