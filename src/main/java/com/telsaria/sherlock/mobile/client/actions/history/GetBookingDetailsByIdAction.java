/*
 * Loads one stored booking through cascadeQuery, so its related rows come with it.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Returns a stored booking with all its details, or null when it is not stored.
 */
public class GetBookingDetailsByIdAction extends Action<BookingDetails> {

    @Inject
    protected DbManager dbManager;

    private UUID bookingId;

    public GetBookingDetailsByIdAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    protected BookingDetails execute() {
        // A null id returns null without a query, the same result as a booking that is not stored.
        if (bookingId == null) {
            return null;
        }
        try {
            return dbManager.cascadeQuery(BookingDetails.class, bookingId);
        } catch (SQLException e) {
            // Database errors are rethrown unchecked rather than returned as null.
            throw new RuntimeException(e);
        }
    }
}
