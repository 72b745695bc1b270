/*
 * Copies the customer type, booking id and chosen tip into a ConfirmTipsRequest. It sends the
 * request through the SurveyRestService that the ClientRestManager supplies and returns the
 * server's BaseResponse unchanged as the action's result.
 */
package com.telsaria.sherlock.mobile.client.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.ConfirmTipsRequest;

import java.util.UUID;

/**
 * Sends the tip the customer chose for the driver of a finished booking.
 */
public class ConfirmTipsAction extends ClientRestAction<BaseResponse> {

    private CustomerType customerType;
    private UUID bookingId;
    /**
     * The tip amount as a PriceField, passed to the server as given without any client-side range
     * check.
     */
    private PriceField tips;

    public ConfirmTipsAction(CustomerType customerType, UUID bookingId, PriceField tips) {
        this.customerType = customerType;
        this.bookingId = bookingId;
        this.tips = tips;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // bookingId and tips are required: if either is null, checkNotNull throws
        // NullPointerException before any request is built. customerType is not checked and is
        // sent even when null.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(tips);

        ConfirmTipsRequest request = new ConfirmTipsRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        request.tips = tips;
        // The request is sent here, inside execute, so constructing the action sends nothing.
        return rest.getService(SurveyRestService.class).confirmTips(request);
    }
}
