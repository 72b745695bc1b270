/*
 * Response that wraps one booking details entity on top of the base response's fields.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class BookingDetailsResponse extends BaseResponse {
    public BookingDetails booking;
}
