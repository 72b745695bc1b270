/*
 * Response with a list of bookings, a list of removed bookings and a paging flag; the polling
 * service reads only the bookings list.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class DetailedBookingsResponse extends BaseResponse {
    public List<BookingDetails> bookings;
    public List<BookingDetails> removedBookings;
    public boolean finishPaging;
}
