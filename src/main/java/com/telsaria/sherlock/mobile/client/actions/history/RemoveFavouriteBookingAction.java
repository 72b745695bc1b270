/*
 * Sends the booking's customer type and id to the booking service. Only when the reply status is
 * OK does it clear the favourite flag and favourite name, first in the stored BookingDetails row
 * and then on the booking object passed to the constructor. dbManager must be injected before
 * execute runs.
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
import com.j256.ormlite.stmt.UpdateBuilder;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Takes a booking off the favourites, on the server and in the stored copy.
 */
public class RemoveFavouriteBookingAction extends ClientRestAction<BaseResponse> {

    /**
     * Filled by RemoveFavouriteBookingAction_Metacode from the application scope, and null until
     * then.
     */
    @Inject
    protected DbManager dbManager;

    private BookingDetails booking;

    public RemoveFavouriteBookingAction(BookingDetails booking) {
        this.booking = booking;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // A null booking fails here with NullPointerException, before any request is sent.
        Preconditions.checkNotNull(booking);

        BookingRequest request = new BookingRequest();
        request.customerType = booking.customerType;
        request.bookingId = booking.id;

        BaseResponse response = rest.getService(BookingRestService.class).removeFavouriteBooking(request);
        // A null reply or any status other than OK is returned unchanged, and the row and the
        // object stay as they were.
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                UpdateBuilder<BookingDetails, UUID> updateBuilder = dbManager.getDao(BookingDetails.class).updateBuilder();
                updateBuilder.updateColumnValue("FAVOURITE", false);
                updateBuilder.updateColumnValue("FAVOURITE_NAME", null);
                // Limits the update to the one row with this booking's id; without a where clause
                // the update would clear the favourite on every row.
                updateBuilder.where().idEq(booking.id);
                updateBuilder.update();
            } catch (SQLException e) {
                // A failed update leaves the object marked favourite, because the two assignments
                // below are skipped.
                throw new RuntimeException(e);
            }
            // Keeps the caller's object in step with the row just updated.
            booking.favourite = false;
            booking.favouriteName = null;
        }
        return response;
    }
}
