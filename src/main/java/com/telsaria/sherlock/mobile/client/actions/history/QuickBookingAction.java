/*
 * Turns a booking into a JobContext for the chosen operation. When that job has a pickup address,
 * it asks CheckAvailableServicesAction whether service is available there before returning the
 * job. The stored copy, loaded with its related entities, is preferred, and the passed booking is
 * the fallback. Network and server errors from the nested check are rethrown, while a refusal
 * comes back as a response status. dbManager must be injected before execute is called.
 */
package com.telsaria.sherlock.mobile.client.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.data.CheckAvailableServicesAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.QuickBookingResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Prepares a new booking (a repeat, a return or an amend) from a stored one. The booking is made
 * only when a service is still available at its pickup address; otherwise the answer says why.
 */
public class QuickBookingAction extends ClientRestAction<QuickBookingResponse> {

    @Inject
    protected DbManager dbManager;

    private BookingDetails booking;
    private BookingOperationType operationType;

    public QuickBookingAction(BookingDetails booking, BookingOperationType operationType) {
        this.booking = booking;
        this.operationType = operationType;
    }

    @Override
    protected QuickBookingResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(booking);
        Preconditions.checkNotNull(operationType);

        BookingDetails fullBooking;
        try {
            // cascadeQuery loads the related entities along with the booking, so the job is built
            // from the fullest local copy there is.
            fullBooking = dbManager.cascadeQuery(BookingDetails.class, booking.id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // A booking shown from the server but not stored yet carries its details itself.
        if (fullBooking == null) {
            fullBooking = booking;
        }

        QuickBookingResponse response = new QuickBookingResponse();
        // Set first, so every returned response, including a refused one, names the customer type
        // of the booking.
        response.customerType = fullBooking.customerType;

        // The job is built before the check so the pickup address comes from it. A null address
        // skips the check entirely, and the job is returned with status OK.
        JobContext job = new JobContext(fullBooking, operationType);
        Address pickupAddress = job.getPickupAddress();
        if (pickupAddress != null) {
            RestActionResult<CheckServicesResponse> result =
                    executeAction(new CheckAvailableServicesAction(fullBooking.customerType, pickupAddress));
            // Transport and server failures of the nested check are thrown as this action's own
            // RestError, so the caller sees them as if this call had failed.
            if (result.networkError != null) {
                throw result.networkError;
            }
            if (result.serverError != null) {
                throw result.serverError;
            }
            // A non-OK check status and its message are copied over and returned with no job
            // attached.
            if (result.value.status != ResponseStatus.OK) {
                response.status = result.value.status;
                response.errorMessage = result.value.errorMessage;
                return response;
            }
            // An OK check that finds no service at the address is reported as
            // ADDRESS_SEARCH_FAILED, again with no job.
            if (!result.value.available) {
                response.status = ResponseStatus.ADDRESS_SEARCH_FAILED;
                return response;
            }
        }

        // job is set only here, so only responses that reach this point carry a job.
        response.job = job;
        response.status = ResponseStatus.OK;
        return response;
    }
}
