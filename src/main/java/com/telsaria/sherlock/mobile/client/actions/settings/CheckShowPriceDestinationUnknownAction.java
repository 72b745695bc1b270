/*
 * Looks up the stored booking settings row for one customer type, falls back to
 * GetBookingSettingsAction when none is stored, and reads only showPriceDestinationUnknown from
 * the result.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Tells whether a customer type is shown prices for bookings to an unknown destination; without
 * booking settings, or with the setting unset, prices are not shown.
 */
public class CheckShowPriceDestinationUnknownAction extends Action<Boolean> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public CheckShowPriceDestinationUnknownAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected Boolean execute() {
        try {
            // queryForFirst takes a single row even if several share the type;
            // LoadBookingSettingsAction deletes a type's stored rows before saving new ones, so
            // one row per type is expected.
            BookingSettings bookingSettings = dbManager.getDao(BookingSettings.class)
                    .queryBuilder()
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .queryForFirst();
            if (bookingSettings == null) {
                bookingSettings = executeAction(new GetBookingSettingsAction(customerType));
            }
            // A null flag counts as false, so a stored null gives false, the opposite default of
            // the known-destination check.
            return bookingSettings != null && BooleanUtils.isTrue(bookingSettings.showPriceDestinationUnknown);
        } catch (SQLException e) {
            // SQL failures surface unchecked, because execute declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
