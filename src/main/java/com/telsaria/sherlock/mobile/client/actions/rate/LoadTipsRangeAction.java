/*
 * Follows the same flow as LoadSurveyAction but calls loadTipsRange. The customer type and booking
 * id go into a BookingRequest, and the server's TipsRangeResponse is returned unchanged. Nothing
 * in the response is checked or cached here.
 */
package com.telsaria.sherlock.mobile.client.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.TipsRangeResponse;

import java.util.UUID;

/**
 * Asks the server for the tip amounts the customer can add for the driver of a finished booking.
 */
public class LoadTipsRangeAction extends ClientRestAction<TipsRangeResponse> {

    private CustomerType customerType;
    private UUID bookingId;

    public LoadTipsRangeAction(CustomerType customerType, UUID bookingId) {
        this.customerType = customerType;
        this.bookingId = bookingId;
    }

    @Override
    protected TipsRangeResponse execute(ClientRestManager rest) throws RestError {
        // A null bookingId fails fast with NullPointerException. customerType may be null and is
        // sent as is.
        Preconditions.checkNotNull(bookingId);

        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        // Each execute makes its own request; no earlier range is reused.
        return rest.getService(SurveyRestService.class).loadTipsRange(request);
    }
}
