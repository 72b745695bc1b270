package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * Whether a contact edited on the booking screen is the booking's contact or one of its
 * passengers.
 */
public enum ContactType {
    /**
     * Only these two roles exist. Any other name makes valueOf throw.
     */
    CONTACT,
    PASSENGER
}
