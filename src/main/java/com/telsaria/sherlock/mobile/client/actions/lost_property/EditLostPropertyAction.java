/*
 * Changes an item already reported lost by sending the booking id, customer type and edited item
 * in a LostPropertyRequest to the edit endpoint of the lost property service. The answer is a
 * LostPropertyResponse, the same type that add and delete return.
 */
package com.telsaria.sherlock.mobile.client.actions.lost_property;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.LostPropertyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.lost_property.LostPropertyResponse;

import java.util.UUID;

/**
 * Changes the description of an item reported lost in a booking.
 */
public class EditLostPropertyAction extends ClientRestAction<LostPropertyResponse> {

    /**
     * The fields are set once by the constructor, and nothing is validated until execute runs.
     */
    private UUID bookingId;
    private CustomerType customerType;
    private LostPropertyDto lostProperty;

    public EditLostPropertyAction(UUID bookingId, CustomerType customerType, LostPropertyDto lostProperty) {
        this.bookingId = bookingId;
        this.customerType = customerType;
        this.lostProperty = lostProperty;
    }

    @Override
    protected LostPropertyResponse execute(ClientRestManager rest) throws RestError {
        // A null field throws NullPointerException before the request is built, so the service is
        // never called with a missing booking, customer type or item.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(lostProperty);

        LostPropertyRequest request = new LostPropertyRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        request.lostProperty = lostProperty;
        return rest.getService(LostPropertyRestService.class).editLostProperty(request);
    }
}
