package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.Date;
import java.util.List;

public class LoadFavouriteAddressListResponse extends BaseResponse {
    /**
     * The whole current list, or null when nothing changed after the request's date.
     */
    public List<FavouriteAddress> addresses;
    /**
     * A date that a later request can send. Keep the old list whenever addresses comes back null.
     */
    public Date lastUpdateDate;
}
