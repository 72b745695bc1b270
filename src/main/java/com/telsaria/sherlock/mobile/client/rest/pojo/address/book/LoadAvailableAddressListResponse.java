/*
 * Reply carrying a list of available addresses, beside the status and error message from
 * BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadAvailableAddressListResponse extends BaseResponse {
    public List<Address> addresses;
}
