/*
 * Request for a text search of addresses. It carries a search type, the query text, a position and
 * a result limit, along with the inherited customer type.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class AddressSearchByQueryRequest extends CustomerRequest {
    public AddressSearchType addressSearchType;
    public String query;
    /**
     * The position the results are ranked around.
     */
    public double latitude;
    public double longitude;
    public int limit;
}
