/*
 * Request sending one address together with the inherited customer type.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class AddressDetailsRequest extends CustomerRequest {
    public Address address;
}
