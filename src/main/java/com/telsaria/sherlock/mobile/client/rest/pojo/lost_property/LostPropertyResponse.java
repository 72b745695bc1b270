/*
 * Response returning one lost property item on top of the base response's fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.lost_property;

import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class LostPropertyResponse extends BaseResponse {
    public LostPropertyDto lostProperty;
}
