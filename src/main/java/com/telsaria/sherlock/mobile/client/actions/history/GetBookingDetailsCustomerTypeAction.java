/*
 * Reads one column of one stored booking row through the ORM query builder and does not load the
 * booking's related entities. dbManager and logger must be set by the matching _Metacode wiring
 * before execute is called, or execute fails on a null field.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Returns the customer type a stored booking was made for, or null when it is not stored.
 */
public class GetBookingDetailsCustomerTypeAction extends Action<CustomerType> {

    @Inject
    protected DbManager dbManager;
    @Log("GetBookingDetailsCustomerTypeAction")
    protected Logger logger;

    private UUID bookingId;

    public GetBookingDetailsCustomerTypeAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    protected CustomerType execute() {
        try {
            // Only ID and CUSTOMER_TYPE are selected, so every other field of the returned entity
            // is left unset and only customerType may be read from it. queryForFirst gives null
            // when no row has this id.
            BookingDetails booking = dbManager.getDao(BookingDetails.class)
                    .queryBuilder()
                    .selectColumns("ID", "CUSTOMER_TYPE")
                    .where()
                    .idEq(bookingId)
                    .queryForFirst();
            if (booking == null) {
                logger.d("booking '%s' is not stored", bookingId);
                return null;
            }
            return booking.customerType;
        } catch (SQLException e) {
            // SQL failures are rethrown unchecked because execute declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
