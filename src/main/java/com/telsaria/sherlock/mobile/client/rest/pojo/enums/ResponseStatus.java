/*
 * Lists the status codes a server response can carry, grouped by comments into registration,
 * authentication, address, booking, discount, cancellation, tips and referral areas. Each
 * constant's id is its own name, so the server's status text must match a constant name exactly.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.enums;

import com.telsaria.china.IdEnum;

public enum ResponseStatus implements IdEnum<String> {
    OK,
    INVALID_REQUEST,
    OPERATION_UNAVAILABLE,
    INVALID_CUSTOMER_TYPE,
    INVALID_CORPORATE_REQUEST,
    INVALID_RETAIL_REQUEST,
    INVALID_ANONYMOUS_REQUEST,
    FILL_REQUIRED_DETAILS,
    BOOKINGS_NOT_ALLOWED,
    SMARTPHONE_VALIDATION_FAILED,
    APPLICATION_OUTDATED,
    ACCOUNT_ON_HOLD,
    PIN_ON_HOLD,
    USER_ON_HOLD,

    // registration
    FIELDS_VALIDATION_FAILED,
    REGISTRATION_FAILED,
    USER_ALREADY_EXISTS,
    // password retrieval
    UNABLE_TO_SEND_PASSWORD,
    UNABLE_TO_SEND_EMAIL,
    // authentication
    USER_NOT_FOUND,
    INVALID_PASSWORD,
    USER_NOT_ACTIVE,
    TOKEN_NOT_FOUND,
    TOKEN_NOT_VALID,
    // address search
    ADDRESS_SEARCH_FAILED,
    /**
     * GLOBAL_ADDRESS is listed in the address search group.
     */
    GLOBAL_ADDRESS,
    // user address
    ADDRESS_ALREADY_EXISTS,
    INVALID_ADDRESS_DATA,
    INVALID_COORDINATES,
    INVALID_ADDRESS_SOURCE,
    RESTRICTED_ADDRESS,

    // booking price
    FULLY_BOOKED,
    TOO_EARLY_FOR_PREBOOK,
    TOO_LATE_FOR_PREBOOK,
    PREBOOK_NOT_AVAILABLE,
    PICKUP_CIRCUIT_LOCKED,
    INVALID_OPERATIONAL_AREA,
    // booking creation
    REFERENCE_VALIDATION_FAILED,
    REFERENCE_EMPTY_MASTER_VALUE,
    REFERENCE_INVALID_MASTER_VALUE,
    INSTRUCTION_VALIDATION_FAILED,
    PAYMENT_TYPE_NOT_SUPPORTED,
    CREDIT_CARD_PAYMENT_FAILED,
    INVALID_PAYPAL_ACCOUNT,
    PAYPAL_OPERATION_FAILED,
    SERVICE_RESTRICTION_FAILED,
    PRICE_HAS_CHANGED,
    PRICE_CALCULATION_ERROR,
    // discounts
    INVALID_PROMO_CODE,
    INVALID_LOYALTY_CARD,
    INVALID_VOUCHER,
    VOUCHER_NOT_ACTIVE,
    // booking repeat and edit
    BOOKING_NOT_AMENDABLE,
    BOOKING_NOT_REPEATABLE,

    REDIRECT_REQUIRED,
    BOOKING_COMPLETION_FAILED,
    BOOKING_CONFIRMATION_FAILED,
    BOOKING_ALREADY_PROCESSED,
    // cancellation
    BOOKING_ALREADY_CANCELLED,
    BOOKING_NOT_CANCELLABLE,
    CANCELLATION_CHARGE_CHANGED,
    // messages
    INVALID_PUSH_MESSAGE_ID,
    // tips
    TIPS_ALREADY_SUBMITTED,
    BOOKING_NOT_RATED,
    // lost property
    INACTIVE_LOST_PROPERTY,

    DATA_NOT_FOUND,
    INCORRECT_DATA,
    INCORRECT_REQUEST_IDENTIFIER,
    INVALID_ACCOUNT_INFO,
    INVALID_CUSTOMER_DATA,
    INVALID_ROUTE_INFO,
    REPORT_UNSUPPORTED_PARAMETER,
    // Referral program
    REFERRAL_CODE_NOT_FOUND,
    REFERRAL_CODE_USAGE_LIMIT,
    REFERRAL_CODE_BANNED,
    REFERRAL_PROGRAM_DISABLED,
    REFERRAL_PROGRAM_UNAVAILABLE,
    REFERRAL_CODE_EXPIRED,
    REFERRAL_CODE_ALREADY_USED,
    REFERRAL_CODE_OWNER,

    /**
     * The list also has APPLICATION_OUTDATED further up; the two names give distinct ids, so each
     * maps to its own server string.
     */
    ACCOUNT_IS_NOT_ACTIVATED,
    OUTDATED_APPLICATION,

    MOBILE_PAYMENT_FAILED,
    ROUTE_CALCULATION_FAILED;

    @Override
    public String getId() {
        // The id is name() rather than the ordinal, so reordering constants keeps ids stable, but
        // renaming one changes its id. For example, PRICE_HAS_CHANGED has the id
        // "PRICE_HAS_CHANGED".
        return name();
    }
}
