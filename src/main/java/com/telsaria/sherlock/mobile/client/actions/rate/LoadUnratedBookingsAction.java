/*
 * Puts the customer type in a CustomerRequest and returns the UnratedBookingResponse from
 * SurveyRestService.loadUnratedBookings as received.
 */
package com.telsaria.sherlock.mobile.client.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.UnratedBookingResponse;

/**
 * Asks the server for the finished bookings of a customer type that still wait for the customer's
 * rating.
 */
public class LoadUnratedBookingsAction extends ClientRestAction<UnratedBookingResponse> {

    /**
     * The only input. No booking id is involved because the request covers all of that customer
     * type's bookings.
     */
    private CustomerType customerType;

    public LoadUnratedBookingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected UnratedBookingResponse execute(ClientRestManager rest) throws RestError {
        // customerType is required here, unlike in this package's booking-based actions, which
        // check only bookingId. If it is null, NullPointerException is thrown before the request
        // is built.
        Preconditions.checkNotNull(customerType);

        CustomerRequest request = new CustomerRequest();
        request.customerType = customerType;
        return rest.getService(SurveyRestService.class).loadUnratedBookings(request);
    }
}
