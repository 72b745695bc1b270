/*
 * Loads stored bookings in two steps. The first query selects only the ID column, ordered by
 * JOB_DATE ascending and restricted to the wanted STATUS values. Each id is then loaded in full
 * through dbManager.cascadeQuery, and the count is logged before returning.
 */
package com.telsaria.sherlock.mobile.client.actions.booking;

import com.j256.ormlite.dao.Dao;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored bookings in any of the given statuses, earliest first.
 */
public class GetBookingsByBookingStatus extends Action<List<BookingDetails>> {

    @Log("GetBookingsByBookingStatus")
    protected Logger logger;
    @Inject
    protected DbManager dbManager;

    private List<BookingStatus> bookingStatuses;

    public GetBookingsByBookingStatus(List<BookingStatus> bookingStatuses) {
        this.bookingStatuses = bookingStatuses;
    }

    @Override
    protected List<BookingDetails> execute() {
        List<BookingDetails> bookings = new ArrayList<>();
        try {
            Dao<BookingDetails, ?> bookingDao = dbManager.getDao(BookingDetails.class);
            // Rows from this query carry only their id; no other field is read from them.
            List<BookingDetails> idCopies = bookingDao.queryBuilder()
                    .selectColumns("ID")
                    .orderBy("JOB_DATE", true)
                    .where().in("STATUS", bookingStatuses)
                    .query();
            // The JOB_DATE order is kept, because each full booking is appended in the order of
            // its id row.
            for (BookingDetails idCopy : idCopies) {
                BookingDetails booking = dbManager.cascadeQuery(BookingDetails.class, idCopy.id);
                // An id for which cascadeQuery returns null is skipped, so the result never holds
                // null entries and can be shorter than idCopies.
                if (booking != null) {
                    bookings.add(booking);
                }
            }
        } catch (SQLException e) {
            // SQL failures are rethrown unchecked, so no partial list is ever returned.
            throw new RuntimeException(e);
        }
        logger.d("%d bookings in %s", bookings.size(), bookingStatuses);
        return bookings;
    }
}
