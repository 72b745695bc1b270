/*
 * Reply carrying recent addresses as RecentAddress entities, beside the inherited status and error
 * message.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadRecentAddressListResponse extends BaseResponse {
    public List<RecentAddress> addresses;
}
