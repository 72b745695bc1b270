/*
 * Fetches the list of lost items for one booking. It sends a BookingRequest from the history
 * package that holds only the booking id and the customer type.
 */
package com.telsaria.sherlock.mobile.client.actions.lost_property;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.LostPropertyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyListResponse;

import java.util.UUID;

/**
 * Loads the items the customer reported lost in a booking.
 */
public class LoadLostPropertiesAction extends ClientRestAction<LostPropertyListResponse> {

    /**
     * Unlike the other lost property actions, no item is needed, because the booking and the
     * customer type make up the whole query.
     */
    private UUID bookingId;
    private CustomerType customerType;

    public LoadLostPropertiesAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    protected LostPropertyListResponse execute(ClientRestManager rest) throws RestError {
        // Both must be non-null, or NullPointerException is thrown before the request is sent.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);

        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        return rest.getService(LostPropertyRestService.class).loadLostProperties(request);
    }
}
