/*
 * Booking request that attaches one lost property item to the booking id it inherits.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.lost_property;

import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

public class LostPropertyRequest extends BookingRequest {
    public LostPropertyDto lostProperty;
}
