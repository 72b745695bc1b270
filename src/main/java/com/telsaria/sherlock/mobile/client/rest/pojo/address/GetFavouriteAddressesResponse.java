package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.util.List;

/**
 * The favourites as read from the local store, so always answered OK.
 */
public class GetFavouriteAddressesResponse extends BaseResponse {
    public List<FavouriteAddress> myAddresses;
    public List<FavouriteAddress> globalAddresses;

    /**
     * Only status is preset; both lists stay null until the caller fills them.
     */
    public GetFavouriteAddressesResponse() {
        status = ResponseStatus.OK;
    }
}
