/*
 * Booking request that adds a tips amount held as a price field entity.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

public class ConfirmTipsRequest extends BookingRequest {
    public PriceField tips;
}
