package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import java.util.Date;

/**
 * Every field is optional, so a fresh instance asks for the whole hierarchy.
 */
public class LoadAddressHierarchyRequest {
    /**
     * Null asks for the whole hierarchy; otherwise the server answers with addresses only when it
     * changed after this date.
     */
    public Date lastUpdateDate;
}
