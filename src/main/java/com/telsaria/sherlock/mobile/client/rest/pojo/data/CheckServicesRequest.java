/*
 * Customer request that carries one address; every other field comes from the customer request
 * base.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class CheckServicesRequest extends CustomerRequest {
    public Address address;
}
