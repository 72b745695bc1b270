package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;

import java.util.UUID;

/**
 * The stored details of one booking, answered like a server load; the booking is null when it is
 * not stored.
 */
public class LoadJobDetailsDbAction extends ClientRestAction<BookingDetailsResponse> {

    private UUID bookingId;

    public LoadJobDetailsDbAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    protected BookingDetailsResponse execute(ClientRestManager rest) throws RestError {
        // No request is sent and rest is not used. The status is OK even when the booking is not
        // stored and response.booking is null.
        BookingDetailsResponse response = new BookingDetailsResponse();
        response.booking = executeAction(new GetBookingDetailsByIdAction(bookingId));
        response.status = ResponseStatus.OK;
        return response;
    }
}
