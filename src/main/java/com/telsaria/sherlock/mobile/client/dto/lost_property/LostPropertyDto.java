package com.telsaria.sherlock.mobile.client.dto.lost_property;

import com.telsaria.sherlock.mobile.client.dto.enums.LostPropertyStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * An item the customer reported lost in a booking's car: what it is, when it was reported and
 * how the search stands.
 */
public class LostPropertyDto implements Serializable {
    public UUID id;
    public String property;
    /**
     * Check for null before calling isInProgress.
     */
    public LostPropertyStatus status;
    public Date date;
}
