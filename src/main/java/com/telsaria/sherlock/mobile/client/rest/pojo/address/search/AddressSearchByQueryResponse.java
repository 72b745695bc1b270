/*
 * Reply carrying a search string and a position together with the found addresses, which come back
 * as RecentAddress entities.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class AddressSearchByQueryResponse extends BaseResponse {
    public String searchString;
    public double latitude;
    public double longitude;
    public List<RecentAddress> addresses;
}
