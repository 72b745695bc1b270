package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;

/**
 * The booking settings of one customer type as a REST action, so a model can run it in the
 * background: the stored copy, or the server copy when none is stored.
 */
public class GetBookingSettingsRestAction extends ClientRestAction<BookingSettings> {

    private CustomerType customerType;

    public GetBookingSettingsRestAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected BookingSettings execute(ClientRestManager rest) throws RestError {
        // The stored lookup and any server load both belong to GetBookingSettingsAction. This
        // action only carries its result out as a REST action result.
        return executeAction(new GetBookingSettingsAction(customerType));
    }
}
