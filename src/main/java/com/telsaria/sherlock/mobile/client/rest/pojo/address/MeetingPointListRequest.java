package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import java.util.UUID;

/**
 * customerTypes are the logged-in types whose own meeting points are listed besides the public
 * ones.
 */
public class MeetingPointListRequest extends CustomerDataRequest {
    /**
     * A single type is sent beside the inherited customerTypes list; both go in the same body.
     */
    public CustomerType customerType;
    public UUID parentAddressId;
}
