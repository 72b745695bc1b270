/*
 * Response carrying a list of unrated bookings; the list is null until set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.dto.rate.UnratedBookingDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class UnratedBookingResponse extends BaseResponse {
    public List<UnratedBookingDto> unrated;
}
