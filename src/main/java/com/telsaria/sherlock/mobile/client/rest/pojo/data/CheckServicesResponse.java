/*
 * Response carrying an availability flag together with an address, on top of the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class CheckServicesResponse extends BaseResponse {
    public boolean available;
    public Address address;
}
