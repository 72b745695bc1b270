/*
 * Loads the ids of the stored bookings whose customer type is in the list, newest job date first.
 * Each booking is then loaded in full through cascadeQuery and kept if it matches the trimmed,
 * lower-cased text. Matching checks the number, the favourite name and each stop's address
 * caption. dbManager and logger must be injected before execute, and an empty type list returns an
 * empty list without a query.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the stored bookings of the given customer types, newest first, for a text in the
 * booking number, the favourite name or a stop's address, ignoring case. A blank text finds all of
 * them. Never null.
 */
public class SearchHistoryBookingAction extends Action<List<BookingDetails>> {

    @Inject
    protected DbManager dbManager;
    @Log("SearchHistoryBookingAction")
    protected Logger logger;

    private List<CustomerType> customerTypes;
    private String text;

    public SearchHistoryBookingAction(List<CustomerType> customerTypes, String text) {
        this.customerTypes = customerTypes;
        this.text = text;
    }

    @Override
    protected List<BookingDetails> execute() {
        List<BookingDetails> found = new ArrayList<>();
        if (ArrayUtils.isEmpty(customerTypes)) {
            return found;
        }
        // The text is lowered once here, so contains only lowers each field; for example "  Main
        // St " becomes "main st" and matches the caption "12 MAIN ST". A null query means no
        // filter.
        String query = StringUtils.isBlank(text) ? null : text.trim().toLowerCase(Locale.getDefault());
        try {
            // Only the ID column is selected, so these objects carry only an id. The full rows
            // come from cascadeQuery below, with one lookup per booking.
            List<BookingDetails> bookingIds = dbManager.getDao(BookingDetails.class)
                    .queryBuilder()
                    .selectColumns("ID")
                    .orderBy("JOB_DATE", false)
                    .where()
                    .in("CUSTOMER_TYPE", customerTypes)
                    .query();
            for (BookingDetails bookingId : bookingIds) {
                BookingDetails booking = dbManager.cascadeQuery(BookingDetails.class, bookingId.id);
                // A null result from cascadeQuery, such as a row gone since the id query, is
                // skipped rather than added.
                if (booking != null && (query == null || matches(booking, query))) {
                    found.add(booking);
                }
            }
        } catch (SQLException e) {
            // SQLException is wrapped unchecked, because execute declares no checked exceptions.
            throw new RuntimeException(e);
        }
        logger.d("%d bookings found", found.size());
        return found;
    }

    private boolean matches(BookingDetails booking, String query) {
        if (contains(booking.number, query) || contains(booking.favouriteName, query)) {
            return true;
        }
        if (booking.stops != null) {
            for (Stop stop : booking.stops) {
                if (stop.address != null && contains(stop.address.getCaption(), query)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contains(String value, String query) {
        // Uses the same default locale as the query so that case never decides a match; a null
        // field never matches.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }
}
