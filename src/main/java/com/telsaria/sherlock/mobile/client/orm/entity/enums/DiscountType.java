package com.telsaria.sherlock.mobile.client.orm.entity.enums;

/**
 * The kinds of discount a booking can carry.
 */
public enum DiscountType {
    /**
     * DiscountSettings has one allow flag for each constant: promo codes, vouchers and loyalty
     * cards.
     */
    PROMO_CODE,
    VOUCHER,
    LOYALTY_CARD
}
