/*
 * Sends a hide request built from the booking's own id and customer type. Only when the server
 * answers OK does it look up the stored copy and remove it with its related entities. dbManager
 * must be injected before execute is called.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Hides a booking from the customer's history on the server and deletes the stored copy.
 */
public class HideBookingAction extends ClientRestAction<BaseResponse> {

    @Inject
    protected DbManager dbManager;

    private BookingDetails booking;

    public HideBookingAction(BookingDetails booking) {
        this.booking = booking;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // The booking is required; its id and customerType are read from it as they are.
        Preconditions.checkNotNull(booking);

        BookingRequest request = new BookingRequest();
        request.customerType = booking.customerType;
        request.bookingId = booking.id;

        BaseResponse response = rest.getService(BookingRestService.class).hideBooking(request);
        // A null response, or any status other than OK, leaves the stored copy in place.
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                // The stored copy is looked up by id. If none exists, nothing is deleted and the
                // server's answer is still returned.
                BookingDetails stored = dbManager.cascadeQuery(BookingDetails.class, booking.id);
                if (stored != null) {
                    dbManager.cascadeDelete(stored);
                }
            } catch (SQLException e) {
                // A database failure after a successful hide is rethrown unchecked, so the caller
                // gets an exception instead of the OK response.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
