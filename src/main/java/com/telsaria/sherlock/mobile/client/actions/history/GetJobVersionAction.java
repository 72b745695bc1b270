/*
 * Wraps a single call: the customer type and job id become a BookingRequest sent to the booking
 * REST service's version endpoint.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingVersionResponse;

import java.util.UUID;

/**
 * Asks the server for the current version of a booking, a cheap way to learn whether its details
 * changed since they were loaded.
 */
public class GetJobVersionAction extends ClientRestAction<BookingVersionResponse> {

    private CustomerType customerType;
    private UUID jobId;

    public GetJobVersionAction(CustomerType customerType, UUID jobId) {
        this.customerType = customerType;
        this.jobId = jobId;
    }

    @Override
    protected BookingVersionResponse execute(ClientRestManager rest) throws RestError {
        // Fails fast with a NullPointerException if either value is missing, before any request is
        // built.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(jobId);

        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = jobId;
        // The answer is returned without a status check or local storage, so comparing the version
        // with the stored booking's is left to the caller.
        return rest.getService(BookingRestService.class).getJobVersion(request);
    }
}
