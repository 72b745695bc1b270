package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * What the booking screen does with the job: a new booking, a change of an existing one, a copy
 * of a past one or its return journey.
 */
public enum BookingOperationType {
    CREATE,
    AMEND,
    REPEAT,
    /**
     * RETURN is the journey back, where REPEAT is a copy.
     */
    RETURN
}
