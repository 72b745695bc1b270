/*
 * Customer request that carries a search text string.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.passenger;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class LoadAvailableContactsRequest extends CustomerRequest {
    public String searchText;
}
