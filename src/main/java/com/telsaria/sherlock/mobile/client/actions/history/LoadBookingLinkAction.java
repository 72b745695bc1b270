/*
 * Builds a BookingRequest from the stored id and customer type, hands it to the booking REST
 * service and returns its answer unchanged.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

import java.util.UUID;

/**
 * Asks the server for the text, with a link, that shares a booking's progress with someone else.
 */
public class LoadBookingLinkAction extends ClientRestAction<BookingLinkResponse> {

    private UUID bookingId;
    private CustomerType customerType;

    public LoadBookingLinkAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    protected BookingLinkResponse execute(ClientRestManager rest) throws RestError {
        // Both values must be set; a null throws here before the request goes out.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);

        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        // Nothing is stored locally, so callers must check the response status before using the
        // text.
        return rest.getService(BookingRestService.class).loadBookingLink(request);
    }
}
