/*
 * Fetches booking history for the given customer types, mirrors it into the local database and
 * returns what was stored, plus active bookings unless only done bookings are wanted. execute
 * sends an archive request, and only if it takes C.monitors.historyLock without waiting does it
 * delete hidden bookings, store the results, work out paging and save the new last-update date.
 * Outside done-only mode it then loads active bookings, deletes local BOOKED rows missing from
 * them and appends them. Offset 0 marks the first page and alone reads and writes the stored date.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import android.content.SharedPreferences;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.ArchiveBookingsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedArchiveBookingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class LoadHistoryJobsAction extends BaseBookingDetailsAction<DetailedBookingsResponse> {

    /**
     * dbManager, prefs and logger are not assigned in this class, yet execute dereferences them,
     * so they must be set before it runs.
     */
    protected DbManager dbManager;
    protected SharedPreferences prefs;
    protected Logger logger;

    /**
     * Zero means the first page: the request then carries the stored last-update date and the
     * larger limit, and the returned date is saved afterwards.
     */
    private int offset = 0;
    private List<CustomerType> customerTypes;
    private boolean onlyDoneBooking;

    public LoadHistoryJobsAction(List<CustomerType> customerTypes, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    public LoadHistoryJobsAction(List<CustomerType> customerTypes, boolean onlyDoneBooking, int offset) {
        this(customerTypes, onlyDoneBooking);
        this.offset = offset;
    }

    @Override
    protected DetailedBookingsResponse execute(final ClientRestManager rest) throws RestError {
        final DetailedBookingsResponse resultResponse = new DetailedBookingsResponse();
        resultResponse.bookings = new ArrayList<>();
        // With no customer types, returns an empty bookings list with no network call and
        // finishPaging left at its default.
        if (ArrayUtils.isEmpty(customerTypes)) {
            return resultResponse;
        }

        ArchiveBookingsRequest request = new ArchiveBookingsRequest();
        request.customerTypes = customerTypes;
        // Later pages send a null date and use the smaller page size.
        request.lastUpdateDate = offset == 0 ? getLastUpdateTsDate() : null;
        request.offset = offset;
        request.limit = offset == 0 ? C.BOOKING_REQUEST_LIMIT : C.BOOKING_REQUESTED_PAGE_SIZE;

        final DetailedArchiveBookingsResponse response = rest.getService(BookingRestService.class)
                .loadFullJobsHistory(request);


        // tryLock returns at once; if another load holds the lock, the fetched response is dropped
        // and the empty result is returned without touching the database or the stored date.
        if (C.monitors.historyLock.tryLock()) {

            try {
                if (response != null && response.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(response.hiddenBookings)) {
                        logger.d("removing hidden bookings");
                        // Deletes every hidden booking that exists locally inside one transaction;
                        // ids with no local row are skipped.
                        dbManager.callInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                long start = System.currentTimeMillis();
                                for (UUID bookingId : response.hiddenBookings) {
                                    BookingDetails booking = dbManager.cascadeQuery(BookingDetails.class, bookingId);
                                    if (booking != null) {
                                        dbManager.cascadeDelete(booking);
                                    }
                                }
                                logger.d("delete hidden booking done in %1$s ms", System.currentTimeMillis() - start);
                                return null;
                            }
                        });
                    }


                    if (ArrayUtils.isNotEmpty(response.bookings)) {
                        logger.d("creating bookings");
                        // Stores all returned bookings before filtering, so done-only mode still
                        // saves bookings of other statuses; only the returned list is narrowed to
                        // DONE ones.
                        cascadeCreateOrUpdate(response.bookings);
                        if (onlyDoneBooking) {
                            resultResponse.bookings.addAll(
                                    FluentIterable.from(response.bookings)
                                            .filter(new Predicate<BookingDetails>() {
                                                @Override
                                                public boolean apply(BookingDetails input) {
                                                    return input != null && input.status == BookingStatus.DONE;
                                                }
                                            })
                                            .toList()
                            );
                        } else {
                            resultResponse.bookings.addAll(response.bookings);
                        }
                    }

                    // A full page means more may follow. For example, at offset 0 a page of 50
                    // gives 50 < 50, which is false, so paging goes on, while a page of 30
                    // finishes it. At a later offset, a page with fewer than 20 finishes paging.
                    // An empty list finishes paging only at a later offset, not on the first page.
                    resultResponse.finishPaging = ArrayUtils.isNotEmpty(response.bookings) ?
                            response.bookings.size() < (offset != 0 ? 20 : 50) :
                            offset != 0;

                    // Only the first page moves the stored sync point; deeper pages never advance
                    // it.
                    if (offset == 0) {
                        setLastUpdateTsDate(response.lastUpdateDate);
                    }
                }

                // Runs even when the archive response was null or not OK, as long as the lock is
                // held.
                if (!onlyDoneBooking) {
                    DetailedBookingsResponse activeResponse = makeActiveBookingRequest(rest);
                    if (activeResponse != null && activeResponse.status == ResponseStatus.OK
                            && ArrayUtils.isNotEmpty(activeResponse.bookings)) {

                        // Runs before the active bookings are written, so it compares only the
                        // BOOKED rows stored earlier with this response.
                        checkActiveBookingsInDB(activeResponse, resultResponse);

                        cascadeCreateOrUpdate(activeResponse.bookings);

                        resultResponse.bookings.addAll(activeResponse.bookings);
                    }
                }
            } catch (SQLException e) {
                // A SQLException from either transaction is rethrown unchecked; the finally block
                // still releases the lock.
                throw new RuntimeException(e);
            } finally {
                C.monitors.historyLock.unlock();
            }
        }

        return resultResponse;
    }

    /**
     * A second network call made while the lock is held, sending the same customer types as the
     * archive request.
     */
    private DetailedBookingsResponse makeActiveBookingRequest(ClientRestManager rest) throws RestNetworkError, RestServerError {
        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;
        return rest.getService(BookingRestService.class).loadDetailedActiveBookings(request);
    }

    private void checkActiveBookingsInDB(final DetailedBookingsResponse activeBookingsResponse,
                                         final DetailedBookingsResponse resultResponse) throws SQLException {
        dbManager.callInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Loads only the ID and JOB_DATE columns of local BOOKED rows; contains relies on
                // BookingDetails.equals to match them against the server list.
                QueryBuilder<BookingDetails, ?> qb = dbManager
                        .getDao(BookingDetails.class).queryBuilder().selectColumns("ID", "JOB_DATE");
                qb.where().eq("STATUS", BookingStatus.BOOKED);
                List<BookingDetails> bookings = qb.query();
                // removedBookings stays untouched when nothing is BOOKED locally; otherwise it
                // becomes a new list, even if nothing ends up removed.
                if (ArrayUtils.isEmpty(bookings)) {
                    return null;
                }
                resultResponse.removedBookings = Lists.newArrayList();
                for (BookingDetails booking : bookings) {
                    if (!activeBookingsResponse.bookings.contains(booking)) {
                        dbManager.cascadeDelete(booking);
                        resultResponse.removedBookings.add(booking);
                    }
                }
                return null;
            }
        });
    }

    private Date getLastUpdateTsDate() {
        long value;
        // customerTypes is not empty here, because execute returns early otherwise; a single
        // non-RETAIL type uses the corporate key.
        if (customerTypes.size() == 1) {
            if (customerTypes.get(0) == CustomerType.RETAIL) {
                value = prefs.getLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", 0);
            } else {
                value = prefs.getLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", 0);
            }
        } else {
            // With several types the older timestamp is used, e.g. retail 5000 and corporate 3000
            // gives 3000; a type never synced reads 0, which makes the minimum 0 and the request
            // carry no date.
            value = Math.min(prefs.getLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", 0),
                    prefs.getLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", 0));
        }


        // A value of 0 means no stored sync and is sent as a null lastUpdateDate.
        return value == 0 ? null : new Date(value);
    }

    /**
     * Uses the same key choice as getLastUpdateTsDate; with several types both keys get the same
     * new date, so the next minimum equals it.
     */
    private void setLastUpdateTsDate(Date lastUpdateDate) {
        SharedPreferences.Editor editor = prefs.edit();
        if (customerTypes.size() == 1) {
            if (customerTypes.get(0) == CustomerType.RETAIL) {
                editor.putLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
            } else {
                editor.putLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
            }
        } else {
            editor.putLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
            editor.putLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
        }
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
