/*
 * Finds booking ids with one bounded query, newest JOB_DATE first and capped at
 * C.BOOKING_REQUEST_LIMIT rows. Each id is then loaded in full with cascadeQuery so the related
 * entities are filled. The DONE filter is added to the same where clause only when asked.
 * dbManager and logger must be injected before execute is called.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Returns the most recent stored bookings of the given customer types, newest first, at most as
 * many as the first history page holds; with onlyDoneBooking, only the done ones. Never null.
 */
public class GetSmallBookingDetailsListAction extends Action<List<BookingDetails>> {

    @Inject
    protected DbManager dbManager;
    @Log("GetSmallBookingDetailsListAction")
    protected Logger logger;

    private List<CustomerType> customerTypes;
    private boolean onlyDoneBooking;

    public GetSmallBookingDetailsListAction(List<CustomerType> customerTypes, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    @Override
    protected List<BookingDetails> execute() {
        List<BookingDetails> bookings = new ArrayList<>();
        // No customer types means no row can match, so the database is skipped and an empty list
        // is returned.
        if (ArrayUtils.isEmpty(customerTypes)) {
            return bookings;
        }
        try {
            // orderBy with false sorts descending. The limit is applied in SQL after the where
            // filter, so with onlyDoneBooking the cap counts done bookings only.
            QueryBuilder<BookingDetails, UUID> queryBuilder = dbManager.getDao(BookingDetails.class)
                    .queryBuilder()
                    .selectColumns("ID")
                    .orderBy("JOB_DATE", false)
                    .limit((long) C.BOOKING_REQUEST_LIMIT);
            // The Where object is kept so the status condition can be appended below.
            // queryBuilder.query() then runs with whatever conditions were added.
            Where<BookingDetails, UUID> where = queryBuilder.where().in("CUSTOMER_TYPE", customerTypes);
            // With onlyDoneBooking true, the condition becomes CUSTOMER_TYPE IN (...) AND STATUS =
            // DONE; with false, only the IN clause is used.
            if (onlyDoneBooking) {
                where.and().eq("STATUS", BookingStatus.DONE);
            }
            for (BookingDetails bookingId : queryBuilder.query()) {
                BookingDetails booking = dbManager.cascadeQuery(BookingDetails.class, bookingId.id);
                // Rows that vanished between the id query and the full load are skipped, so fewer
                // bookings than the limit may come back.
                if (booking != null) {
                    bookings.add(booking);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        logger.d("%d stored bookings", bookings.size());
        return bookings;
    }
}
