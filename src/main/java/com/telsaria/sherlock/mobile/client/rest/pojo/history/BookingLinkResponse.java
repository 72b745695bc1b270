/*
 * Response that adds one text string to the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class BookingLinkResponse extends BaseResponse {
    public String text;
}
