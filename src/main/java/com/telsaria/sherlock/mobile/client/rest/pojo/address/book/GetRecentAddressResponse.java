package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.util.List;

/**
 * The recent addresses as read from the local store, so always answered OK.
 */
public class GetRecentAddressResponse extends BaseResponse {
    public List<RecentAddress> addresses;

    /**
     * The given list is kept as is, not copied, so later changes to it show here; null is kept
     * too.
     */
    public GetRecentAddressResponse(List<RecentAddress> addresses) {
        this.addresses = addresses;
        this.status = ResponseStatus.OK;
    }
}
