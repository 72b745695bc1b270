/*
 * Reply to a booking cancellation. It carries the booking details, the cancellation type, the
 * booking's id and the customer type, beside the inherited status and error message.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation;

import com.telsaria.sherlock.mobile.client.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.UUID;

public class CancelBookingResponse extends BaseResponse {
    public BookingDetails bookingDetails;
    public CancellationType type;
    public UUID bookingId;
    public CustomerType customerType;
}
