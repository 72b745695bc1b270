/*
 * Reply for creating a favourite, carrying one favourite address beside the inherited status
 * fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class CreateFavouriteAddressResponse extends BaseResponse {
    public FavouriteAddress address;
}
