package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.UUID;

/**
 * Customer request that starts a new booking or amends an existing one.
 */
public class StartBookingRequest extends CustomerRequest {
    public boolean testMode;
    /**
     * The job being amended, or null when a new booking is started.
     */
    public UUID amendJobId;
}
