/*
 * execute takes the history lock, then in one transaction finds the ids of the bookings whose
 * customer type is in the list and deletes each one with its related rows. A null or empty list
 * returns before the lock is taken. The lock is released in finally, also when the transaction
 * throws.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes every stored booking of the given customer types, with all its details.
 */
public class DeleteBookingDetailsListAction extends Action<Void> {

    @Inject
    protected DbManager dbManager;
    @Log("DeleteBookingDetailsListAction")
    protected Logger logger;

    private List<CustomerType> customerTypes;

    public DeleteBookingDetailsListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected Void execute() {
        if (ArrayUtils.isEmpty(customerTypes)) {
            return null;
        }
        // Waits for a history load that is storing bookings, so none of them is left behind.
        C.monitors.historyLock.lock();
        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Only IDs are selected, so each booking is loaded again in full by
                    // cascadeQuery, giving cascadeDelete the related rows to remove.
                    List<BookingDetails> bookings = dbManager.getDao(BookingDetails.class)
                            .queryBuilder()
                            .selectColumns("ID")
                            .where()
                            .in("CUSTOMER_TYPE", customerTypes)
                            .query();
                    logger.d("deleting %d bookings", bookings.size());
                    for (BookingDetails bookingId : bookings) {
                        BookingDetails booking = dbManager.cascadeQuery(BookingDetails.class, bookingId.id);
                        // A booking that cannot be found by its id is skipped.
                        if (booking != null) {
                            dbManager.cascadeDelete(booking);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            // The SQLException is wrapped unchecked, and execute returns null only after a
            // successful run.
            throw new RuntimeException(e);
        } finally {
            C.monitors.historyLock.unlock();
        }
        return null;
    }
}
