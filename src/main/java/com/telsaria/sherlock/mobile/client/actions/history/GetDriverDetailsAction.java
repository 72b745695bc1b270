/*
 * Sends a DriverDetailsRequest for one booking to the booking REST service and returns the driver
 * position answer untouched. Route progress is sent only through the long constructor; the short
 * one sends no last stop and passengerOnBoard false.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DriverDetailsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DriverPositionResponse;

import java.util.UUID;

/**
 * Asks the server where the driver of a booking is. Once the passenger is on board, the last stop
 * passed is sent along, and the server answers with the stop passed since and the route ahead.
 */
public class GetDriverDetailsAction extends ClientRestAction<DriverPositionResponse> {

    private CustomerType customerType;
    private UUID jobId;
    private UUID lastPassedStopId;
    private boolean passengerOnBoard;

    public GetDriverDetailsAction(CustomerType customerType, UUID jobId) {
        // Delegates with a null last stop and passengerOnBoard false, so the server receives no
        // progress along the route.
        this(customerType, jobId, null, false);
    }

    public GetDriverDetailsAction(CustomerType customerType, UUID jobId, UUID lastPassedStopId,
                                  boolean passengerOnBoard) {
        this.customerType = customerType;
        this.jobId = jobId;
        this.lastPassedStopId = lastPassedStopId;
        this.passengerOnBoard = passengerOnBoard;
    }

    @Override
    protected DriverPositionResponse execute(ClientRestManager rest) throws RestError {
        // customerType and jobId must be set, while lastPassedStopId may be null and is sent as it
        // is.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(jobId);

        DriverDetailsRequest request = new DriverDetailsRequest();
        request.customerType = customerType;
        // The job id goes into the request's bookingId field, so both names refer to the same
        // booking here.
        request.bookingId = jobId;
        request.lastPassedStopId = lastPassedStopId;
        request.passengerOnBoard = passengerOnBoard;
        return rest.getService(BookingRestService.class).getDriverDetails(request);
    }
}
