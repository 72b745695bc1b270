package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The state of a service's arrival delay in the service carousel.
 */
public enum DelayState {
    UNDEFINED,
    LOADING,
    LOADED,
    UNAVAILABLE,
    PREBOOK;

    /**
     * True once the server has answered for the service, whatever the answer was.
     */
    public static boolean isDelayReceivedState(DelayState delayState) {
        // UNDEFINED, LOADING and null give false.
        return delayState == LOADED || delayState == UNAVAILABLE || delayState == PREBOOK;
    }
}
