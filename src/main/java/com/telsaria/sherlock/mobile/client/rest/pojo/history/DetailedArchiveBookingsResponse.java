/*
 * Response holding a list of booking details, a list of hidden booking ids and a last update date,
 * all null until set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DetailedArchiveBookingsResponse extends BaseResponse {
    public List<BookingDetails> bookings;
    public List<UUID> hiddenBookings;
    public Date lastUpdateDate;
}
