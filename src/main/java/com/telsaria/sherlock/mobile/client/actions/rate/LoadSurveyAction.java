/*
 * Wraps the customer type and booking id in a BookingRequest and returns the SurveyResponse from
 * SurveyRestService.loadSurvey as received. The request object is built fresh on each execute, so
 * the action holds no state between runs.
 */
package com.telsaria.sherlock.mobile.client.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.SurveyResponse;

import java.util.UUID;

/**
 * Asks the server for the survey the customer answers when rating a finished booking.
 */
public class LoadSurveyAction extends ClientRestAction<SurveyResponse> {

    private CustomerType customerType;
    private UUID bookingId;

    public LoadSurveyAction(CustomerType customerType, UUID bookingId) {
        this.customerType = customerType;
        this.bookingId = bookingId;
    }

    @Override
    protected SurveyResponse execute(ClientRestManager rest) throws RestError {
        // Only bookingId is required; if it is null, NullPointerException is thrown before any
        // network call. A null customerType is passed through to the server.
        Preconditions.checkNotNull(bookingId);

        // LoadTipsRangeAction sends the same BookingRequest shape; only the service method
        // differs.
        BookingRequest request = new BookingRequest();
        request.customerType = customerType;
        request.bookingId = bookingId;
        return rest.getService(SurveyRestService.class).loadSurvey(request);
    }
}
