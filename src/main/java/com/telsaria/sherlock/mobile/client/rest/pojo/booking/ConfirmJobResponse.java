package com.telsaria.sherlock.mobile.client.rest.pojo.booking;

import com.telsaria.sherlock.mobile.client.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

/**
 * A reply can hold a booking, a new price or a redirect, so status is checked before booking is
 * used.
 */
public class ConfirmJobResponse extends BaseResponse {
    public BookingDetails booking;
    /**
     * The price the job was confirmed for; a PRICE_HAS_CHANGED answer carries the new one.
     */
    public Price price;
    /**
     * Set when the payment must be finished on a provider's page first.
     */
    public RedirectDto redirectInfo;
}
