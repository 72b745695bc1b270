/*
 * Reply carrying a list of special place types, beside the status and error message from
 * BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place;

import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class SpecialPlaceTypeListResponse extends BaseResponse {
    public List<SpecialPlaceType> types;
}
