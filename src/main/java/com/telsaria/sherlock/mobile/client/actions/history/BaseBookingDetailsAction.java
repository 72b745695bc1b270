package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the actions that store bookings loaded from the server. A stored copy of a booking is
 * replaced whole, so rows its older version had (stops, passengers, instructions) do not linger.
 */
public abstract class BaseBookingDetailsAction<T> extends ClientRestAction<T> {

    @Inject
    protected DbManager dbManager;

    /**
     * Every booking is replaced in one transaction.
     */
    protected void cascadeCreateOrUpdate(final List<BookingDetails> bookings) throws SQLException {
        dbManager.callInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (BookingDetails booking : bookings) {
                    cascadeCreateOrUpdate(booking);
                }
                return null;
            }
        });
    }

    /**
     * booking.id must be set. It picks the stored copy to replace.
     */
    protected void cascadeCreateOrUpdate(BookingDetails booking) throws SQLException {
        // The full stored graph is read, so the cascade delete reaches its child rows.
        BookingDetails stored = dbManager.cascadeQuery(BookingDetails.class, booking.id);
        if (stored != null) {
            dbManager.cascadeDelete(stored);
        }
        // Created whole, whether or not a stored copy existed.
        dbManager.cascadeCreate(booking);
    }
}
