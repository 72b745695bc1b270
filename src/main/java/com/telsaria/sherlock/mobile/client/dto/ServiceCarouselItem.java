package com.telsaria.sherlock.mobile.client.dto;

import com.telsaria.sherlock.mobile.client.dto.enums.DelayState;

import java.io.Serializable;

/**
 * A service shown in the service carousel with its arrival delay in minutes and the state of
 * loading it. delayChanged tells the carousel to redraw the item.
 */
public class ServiceCarouselItem implements Serializable {
    public ServiceItem serviceItem;
    /**
     * Integer, not int, so that an unknown delay (null) stays distinct from a delay of 0.
     */
    public Integer delay;
    public DelayState delayState;
    public boolean delayChanged;
    public boolean offerServiceAvailable;
    public String errorMsg;
}
