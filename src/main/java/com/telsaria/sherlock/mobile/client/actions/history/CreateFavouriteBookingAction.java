/*
 * execute sends the booking's id and customer type, with the favourite name, to the server. Only
 * on an OK answer does it write the flag and name into the stored row and then into the passed
 * booking object. A refused or failed request leaves both copies as they were.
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
import com.telsaria.sherlock.mobile.client.rest.pojo.history.FavouriteBookingRequest;
import com.j256.ormlite.stmt.UpdateBuilder;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Marks a booking as a favourite under a name, on the server and in the stored copy, so it can be
 * booked again quickly.
 */
public class CreateFavouriteBookingAction extends ClientRestAction<BaseResponse> {

    @Inject
    protected DbManager dbManager;

    private BookingDetails booking;
    private String favouriteName;

    public CreateFavouriteBookingAction(BookingDetails booking, String favouriteName) {
        this.booking = booking;
        this.favouriteName = favouriteName;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(booking);

        FavouriteBookingRequest request = new FavouriteBookingRequest();
        request.customerType = booking.customerType;
        request.bookingId = booking.id;
        // favouriteName is not checked and is sent even when null.
        request.name = favouriteName;

        BaseResponse response = rest.getService(BookingRestService.class).createFavouriteBooking(request);
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                // Only two columns are updated, so the booking's other fields and related rows
                // stay as stored. A booking with no stored row updates nothing here but is still
                // marked in memory.
                UpdateBuilder<BookingDetails, UUID> updateBuilder = dbManager.getDao(BookingDetails.class).updateBuilder();
                updateBuilder.updateColumnValue("FAVOURITE", true);
                updateBuilder.updateColumnValue("FAVOURITE_NAME", favouriteName);
                updateBuilder.where().idEq(booking.id);
                updateBuilder.update();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            // These are set after the database write, so a SQL failure leaves the object unmarked.
            booking.favourite = true;
            booking.favouriteName = favouriteName;
        }
        return response;
    }
}
