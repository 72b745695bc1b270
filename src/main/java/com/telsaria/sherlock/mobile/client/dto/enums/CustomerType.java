package com.telsaria.sherlock.mobile.client.dto.enums;

import com.telsaria.china.IdEnum;

/**
 * The account a request is made for. The id equals the constant name and is what preferences
 * store.
 */
public enum CustomerType implements IdEnum<String> {
    RETAIL("RETAIL"),
    CORPORATE("CORPORATE"),
    ANONYMOUS("ANONYMOUS");

    private String id;

    CustomerType(final String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns null for an unknown or null id.
     */
    public static CustomerType getById(final String id) {
        for (CustomerType customerType : values()) {
            // The comparison is case-sensitive, and a null id matches nothing.
            if (customerType.getId().equals(id)) return customerType;
        }

        return null;
    }
}
