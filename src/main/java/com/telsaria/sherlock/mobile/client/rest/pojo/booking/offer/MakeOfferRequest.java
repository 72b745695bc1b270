package com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer;

import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceRequest;

/**
 * Inherits every PriceRequest field, so the offer describes the whole job besides its price.
 */
public class MakeOfferRequest extends PriceRequest {
    /**
     * The price the passenger offers for the service.
     */
    public Price price;
}
