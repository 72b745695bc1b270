package com.telsaria.sherlock.mobile.client.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.dto.address.MeetingPointAddressDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

/**
 * A meeting point of one customer type carries that type; a public one carries none.
 */
public class MeetingPointListResponse extends BaseResponse {
    /**
     * An entry with a null type is a public meeting point, not a missing value.
     */
    public List<MeetingPointAddressDto> meetingPoints;
}
