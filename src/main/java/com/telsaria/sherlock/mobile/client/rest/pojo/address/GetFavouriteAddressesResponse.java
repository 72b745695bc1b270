package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class GetFavouriteAddressesResponse extends BaseResponse {
    public List<FavouriteAddress> myAddresses;
    public List<FavouriteAddress> globalAddresses;
}
