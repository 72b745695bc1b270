package com.telsaria.sherlock.mobile.client.dto.rate;

import java.io.Serializable;
import java.util.UUID;

/**
 * A finished booking the customer has not rated yet.
 */
public class UnratedBookingDto implements Serializable {
    /**
     * The booking's id is the only thing kept about it.
     */
    public UUID id;
}
