/*
 * Request for addresses around a point. It carries a search type, a latitude and longitude, and a
 * distance, plus the inherited customer type.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class AddressSearchByPositionRequest extends CustomerRequest {
    public AddressSearchType addressSearchType;
    public double latitude;
    public double longitude;
    /**
     * Search radius in metres.
     */
    public int distance;
}
