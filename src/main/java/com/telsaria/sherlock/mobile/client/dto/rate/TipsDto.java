package com.telsaria.sherlock.mobile.client.dto.rate;

import com.telsaria.sherlock.mobile.client.orm.entity.PriceField;

import java.io.Serializable;

/**
 * A tip amount the customer can add when rating a booking.
 */
public class TipsDto implements Serializable {
    /**
     * Null when no amount is set; no default is supplied here.
     */
    public PriceField tips;
}
