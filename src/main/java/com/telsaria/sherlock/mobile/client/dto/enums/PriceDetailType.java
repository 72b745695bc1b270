package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The kind of a line in a price breakdown.
 */
public enum PriceDetailType {
    DISCOUNT,
    TOTAL
}
