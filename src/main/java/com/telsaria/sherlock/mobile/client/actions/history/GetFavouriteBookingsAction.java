/*
 * Loads favourites in two steps. A light query finds the ids of matching rows sorted by
 * FAVOURITE_NAME, then each id is loaded again with cascadeQuery to fill the related entities.
 * dbManager and logger must be injected before execute is called.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Returns the stored bookings of the given customer types that were marked as favourites, with all
 * their details, by favourite name. Never null.
 */
public class GetFavouriteBookingsAction extends Action<List<BookingDetails>> {

    @Inject
    protected DbManager dbManager;
    @Log("GetFavouriteBookingsAction")
    protected Logger logger;

    private List<CustomerType> customerTypes;

    public GetFavouriteBookingsAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected List<BookingDetails> execute() {
        List<BookingDetails> bookings = new ArrayList<>();
        // An empty type list returns an empty list without querying the database.
        if (ArrayUtils.isEmpty(customerTypes)) {
            return bookings;
        }
        try {
            // Only ID is selected, so these entities hold nothing but their id. orderBy with true
            // sorts ascending, and that order is kept because each full booking is appended in
            // turn.
            List<BookingDetails> bookingIds = dbManager.getDao(BookingDetails.class)
                    .queryBuilder()
                    .selectColumns("ID")
                    .orderBy("FAVOURITE_NAME", true)
                    .where()
                    .eq("FAVOURITE", true)
                    .and()
                    .in("CUSTOMER_TYPE", customerTypes)
                    .query();
            for (BookingDetails bookingId : bookingIds) {
                BookingDetails booking = dbManager.cascadeQuery(BookingDetails.class, bookingId.id);
                // A row removed between the two queries comes back null and is skipped, so the
                // result can be shorter than the id list.
                if (booking != null) {
                    bookings.add(booking);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        logger.d("%d favourite bookings", bookings.size());
        return bookings;
    }
}
