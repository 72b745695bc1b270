/*
 * Returns the booking settings for one customer type. It reads the locally stored copy if one
 * exists; otherwise it runs a load action produced by the injected factory and takes the first
 * entry of its result. The lookup and the fallback run inside one database transaction, and the
 * result is carried out of the lambda through an AtomicReference. It returns null when nothing is
 * stored and the load fails or yields nothing, or when the transaction throws
 * IllegalStateException.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.BookingSettingsResponse;
import com.j256.ormlite.stmt.QueryBuilder;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class GetBookingSettingsAction extends Action<BookingSettings> {

    @Inject
    protected MetaFactory factory;

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetBookingSettingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected BookingSettings execute() {
        final AtomicReference<BookingSettings> bookingSettingsRef = new AtomicReference<>(null);
        try {
            dbManager.callInTransaction(() -> {
                // Only ID is selected, to test whether a row exists. The full record with its
                // related rows comes from cascadeQuery.
                QueryBuilder<BookingSettings, UUID> bookingSettingsBuilder = dbManager.getDao(BookingSettings.class)
                        .queryBuilder()
                        .selectColumns("ID");
                bookingSettingsBuilder.where()
                        .eq("CUSTOMER_TYPE", customerType);
                BookingSettings bookingSettings = bookingSettingsBuilder.queryForFirst();

                if (bookingSettings == null) {
                    RestActionResult<BookingSettingsResponse> result = executeAction(factory
                            .getLoadBookingSettingsAction(Collections.singletonList(customerType)));

                    // Only the first returned entry is used. A failed or empty result leaves the
                    // reference null.
                    if (result.isSuccessful() && ArrayUtils.isNotEmpty(result.value.bookingSettings)) {
                        bookingSettingsRef.set(result.value.bookingSettings.get(0));
                    }
                } else {
                    bookingSettingsRef.set(dbManager.cascadeQuery(BookingSettings.class, bookingSettings.id));
                }
                return null;
            });
        } catch (IllegalStateException ex) {
            bookingSettingsRef.set(null);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return bookingSettingsRef.get();
    }

    /**
     * Lets the injected factory build a load action for a list of customer types; this class
     * always passes a single-element list.
     */
    interface MetaFactory {
        LoadBookingSettingsAction getLoadBookingSettingsAction(List<CustomerType> customerTypes);
    }
}
