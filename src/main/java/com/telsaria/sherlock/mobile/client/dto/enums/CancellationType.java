package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * How a cancellation request was answered; COA carries a message for the customer.
 */
public enum CancellationType {
    /**
     * valueOf with any other name throws IllegalArgumentException.
     */
    COA
}
