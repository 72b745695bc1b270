/*
 * Sends a BookingRequest for one booking to the booking REST service. When the answer is OK and
 * carries a booking, it writes that booking to the local database with cascadeCreateOrUpdate
 * inherited from BaseBookingDetailsAction. The response is returned either way, so the caller sees
 * failures through its status. logger must be applied before execute is called.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Loads the full details of one booking from the server and keeps them as the stored copy.
 */
public class LoadJobDetailsAction extends BaseBookingDetailsAction<BookingDetailsResponse> {

    @Log("LoadJobDetailsAction")
    protected Logger logger;

    private CustomerType customerType;
    private UUID bookingId;

    public LoadJobDetailsAction(CustomerType customerType, UUID bookingId) {
        this.customerType = customerType;
        this.bookingId = bookingId;
    }

    @Override
    protected BookingDetailsResponse execute(ClientRestManager rest) throws RestError {
        // Both values are required; a null throws before any request is made.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(bookingId);

        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;

        BookingDetailsResponse response = rest.getService(BookingRestService.class).loadJobDetails(request);
        // All three checks are needed: a null response, a non-OK status or a missing booking each
        // leave the stored copy as it was.
        if (response != null && response.status == ResponseStatus.OK && response.booking != null) {
            // Logs the booking number and version being written, so the version now held locally
            // can be traced.
            logger.d("storing booking '%s' version %d", response.booking.number, response.booking.version);
            try {
                cascadeCreateOrUpdate(response.booking);
            } catch (SQLException e) {
                // A storage failure becomes an unchecked exception, so the server's response is
                // not returned in that case.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
