/*
 * Builds a BookingRequest from the id and customer type given at construction, sends it to the
 * booking REST service and returns the server's answer as is.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

import java.util.UUID;

/**
 * Asks the server what cancelling a booking would cost now; the answer carries the booking and
 * the kind of cancellation.
 */
public class GetCancellationChargeAction extends ClientRestAction<CancelBookingResponse> {

    private UUID bookingId;
    private CustomerType customerType;

    public GetCancellationChargeAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    protected CancelBookingResponse execute(ClientRestManager rest) throws RestError {
        // Both values are required by the request. A null fails here with a NullPointerException
        // before any network call is made.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);

        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        // Nothing is stored locally and the status is not checked, so a caller must check the
        // response status itself before using the charge.
        return rest.getService(BookingRestService.class).getCancellationCharge(request);
    }
}
