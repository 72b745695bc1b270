package com.telsaria.sherlock.mobile.client.actions.booking;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.StartBookingRequest;

import java.util.UUID;

/**
 * Opens a booking request on the server, new or amending a job; the request id it answers with
 * goes with the delay and price calculations and the confirmation of that booking.
 */
public class StartBookingAction extends ClientRestAction<BookingStartedResponse> {

    private boolean testMode;
    private UUID amendJobId;
    private CustomerType customerType;

    public StartBookingAction(boolean testMode, UUID amendJobId, CustomerType customerType) {
        this.testMode = testMode;
        this.amendJobId = amendJobId;
        this.customerType = customerType;
    }

    @Override
    protected BookingStartedResponse execute(ClientRestManager rest) throws RestError {
        // The customer type is required. A null fails before anything is sent, while amendJobId
        // goes out as given, null included.
        Preconditions.checkNotNull(customerType);

        StartBookingRequest request = new StartBookingRequest();
        request.testMode = testMode;
        request.amendJobId = amendJobId;
        request.customerType = customerType;
        // The response carries the request id that later price and delay requests take from the
        // job.
        return rest.getService(DataRestService.class).startBooking(request);
    }
}
