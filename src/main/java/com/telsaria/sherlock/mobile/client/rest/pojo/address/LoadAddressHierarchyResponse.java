package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.Date;
import java.util.List;

/**
 * A transport or place hierarchy as one flat list: each child names its parent's addressId in
 * parentId.
 */
public class LoadAddressHierarchyResponse extends BaseResponse {
    /**
     * The whole hierarchy, or null when nothing changed after the request's date.
     */
    public List<Address> addresses;
    /**
     * A date that a later request can send to ask only for changes after it.
     */
    public Date lastUpdateDate;
}
