/*
 * Names every place an address can come from, each with a string id that matches its constant
 * name. getById turns a stored id back into a constant by scanning values() in declaration order.
 */
package com.telsaria.sherlock.mobile.client.dto.enums;

import com.telsaria.china.IdEnum;

public enum AddressSource implements IdEnum<String> {

    GOOGLE_PLACE("GOOGLE_PLACE"),
    GOOGLE_GEO("GOOGLE_GEO"),
    THIRD_PARTY("THIRD_PARTY"),
    MANUAL("MANUAL"),
    UNKNOWN("UNKNOWN"),
    ADDRESS_BOOK("ADDRESS_BOOK"),
    SPECIAL_PLACE("SPECIAL_PLACE"),
    MEETING_POINT("MEETING_POINT"),
    AIRPORT("AIRPORT"),
    AIRPORT_TERMINAL("AIRPORT_TERMINAL"),
    AIRPORT_MEETING_POINT("AIRPORT_MEETING_POINT"),
    TRAIN("TRAIN"),
    TRAIN_MEETING_POINT("TRAIN_MEETING_POINT"),
    SHIP_TERMINAL("SHIP_TERMINAL"),
    BERTH("BERTH"),
    BOOKING_ADDRESS("BOOKING_ADDRESS"),
    CUSTOMER_ADDRESS("CUSTOMER_ADDRESS"),
    PROPOSED_ADDRESS("PROPOSED_ADDRESS"),
    YANDEX_PLACE("YANDEX_PLACE"),
    PLACE_AUTOCOMPLETE("PLACE_AUTOCOMPLETE"),
    RESTRICTED_INTERNAL_ADDRESS("RESTRICTED_INTERNAL_ADDRESS");

    private String id;

    AddressSource(final String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }


    /**
     * The comparison is exact and case-sensitive: "MANUAL" returns MANUAL but "manual" returns
     * null. A null or unknown id also returns null instead of throwing, unlike valueOf.
     */
    public static AddressSource getById(final String id) {
        AddressSource[] types = values();

        for (AddressSource addressType : types) {
            if (addressType.getId().equals(id)) return addressType;
        }

        return null;
    }
}
