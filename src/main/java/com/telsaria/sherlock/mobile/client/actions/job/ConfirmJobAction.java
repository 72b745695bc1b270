/*
 * Builds a ConfirmJobRequest from the job context. The price fields come from
 * CalculatePriceAction.fillPriceRequest, and then the test mode, until-date, contact, passengers,
 * notes and payment details are added. The request is posted to the booking service and the reply
 * is returned as it is; a booking in the reply is only logged. A customer type, a service and at
 * least one stop are required.
 */
package com.telsaria.sherlock.mobile.client.actions.job;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;

import java.util.Date;

/**
 * Sends the finished job to the server to be booked. In test mode the server checks the job the
 * same way but books nothing.
 */
public class ConfirmJobAction extends ClientRestAction<ConfirmJobResponse> {

    protected JobContext job;
    private CustomerType customerType;
    private boolean testMode;
    private Date untilDate;

    public ConfirmJobAction(JobContext job, CustomerType customerType, boolean testMode, Date untilDate) {
        this.job = job;
        this.customerType = customerType;
        this.testMode = testMode;
        this.untilDate = untilDate;
    }

    @Override
    protected ConfirmJobResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.service);
        // An empty stop list fails with IllegalStateException; a null stops list would throw
        // NullPointerException here instead.
        Preconditions.checkState(!job.stops.isEmpty());

        ConfirmJobRequest request = new ConfirmJobRequest();
        // The price fields are filled by the same helper the price calculation uses, from
        // job.service, job.asap and job.date.
        CalculatePriceAction.fillPriceRequest(request, job, customerType, job.service, job.asap, job.date);
        request.testMode = testMode;
        request.untilDate = untilDate;
        request.contact = job.contact;
        request.passengers = job.passengers;
        // A missing passenger count is sent as 1; for example, null gives 1 and 3 stays 3.
        request.numberOfPassengers = job.numberOfPassengers != null ? job.numberOfPassengers : 1;
        request.notes = job.notes;
        request.creditCard = job.creditCard;
        request.payPalAccount = job.payPalAccount;

        ConfirmJobResponse response = rest.getService(BookingRestService.class).confirmJob(request);
        // A reply with no booking is still returned; only the log line is skipped.
        if (response != null && response.booking != null) {
            logger.d("job %s confirmed with status %s", response.booking.id, response.status);
        }
        return response;
    }
}
