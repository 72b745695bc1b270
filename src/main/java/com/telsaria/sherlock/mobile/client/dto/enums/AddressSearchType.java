package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The role of the stop an address is searched for.
 */
public enum AddressSearchType {
    PICKUP,
    /**
     * Any stop between the pickup and the drop-off.
     */
    INTERMEDIATE,
    DROPOFF
}
