/*
 * Reply holding a parent address, a terminal id and a list of addresses, beside the inherited
 * status fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;
import java.util.UUID;

public class LoadRelatedAddressesResponse extends BaseResponse {
    public Address parentAddress;
    public UUID terminalId;
    public List<Address> addresses;
}
