package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Returns the credit card settings of one customer type, which come with its booking settings;
 * the booking settings are loaded from the server when none are stored. Null when there are none.
 */
public class GetCreditCardSettingsAction extends Action<CreditCardSettings> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetCreditCardSettingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected CreditCardSettings execute() {
        try {
            // The stored copy is read first, so the server is asked only when nothing is stored
            // for this customer type.
            BookingSettings bookingSettings = dbManager.getDao(BookingSettings.class)
                    .queryBuilder()
                    .where()
                    .eq("CUSTOMER_TYPE", customerType)
                    .queryForFirst();
            if (bookingSettings == null) {
                bookingSettings = executeAction(new GetBookingSettingsAction(customerType));
            }
            // Both cases give null: no booking settings even after asking the server, or booking
            // settings without a card section.
            if (bookingSettings == null || bookingSettings.creditCardSettings == null) {
                return null;
            }
            // The card settings are read again by id through cascadeQuery, instead of returning
            // the nested reference as it is.
            return dbManager.cascadeQuery(CreditCardSettings.class, bookingSettings.creditCardSettings.id);
        } catch (SQLException e) {
            // SQLException is checked and execute declares nothing, so it is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
