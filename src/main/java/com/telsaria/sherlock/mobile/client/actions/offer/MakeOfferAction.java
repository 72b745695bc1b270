/*
 * Sends the passenger's own price for a job as an offer. CalculatePriceAction.fillPriceRequest
 * first fills the request from the job, customer type, service and timing, as for a price
 * calculation. The chosen price is then set on it, and it goes to the booking service's offer
 * endpoint.
 */
package com.telsaria.sherlock.mobile.client.actions.offer;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer.MakeOfferRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.offer.MakeOfferResponse;

import java.util.Date;

/**
 * Offers the drivers the job on an offer service for the passenger's own price, for now or for
 * the scheduled time.
 */
public class MakeOfferAction extends ClientRestAction<MakeOfferResponse> {

    /**
     * Unlike service, price and customer type, the job is not checked in execute; it is handed to
     * fillPriceRequest as given.
     */
    protected JobContext job;
    private JobService service;
    private Price price;
    private CustomerType customerType;
    /**
     * Both asap and scheduledTime are passed on, and fillPriceRequest decides how they are used.
     */
    private boolean asap;
    private Date scheduledTime;

    public MakeOfferAction(JobContext job, JobService service, Price price, CustomerType customerType, boolean asap,
                           Date scheduledTime) {
        this.job = job;
        this.service = service;
        this.price = price;
        this.customerType = customerType;
        this.asap = asap;
        this.scheduledTime = scheduledTime;
    }

    @Override
    protected MakeOfferResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(price);

        MakeOfferRequest request = new MakeOfferRequest();
        CalculatePriceAction.fillPriceRequest(request, job, customerType, service, asap, scheduledTime);
        // Assigned after the fill, so any price the fill may have set is replaced by the
        // passenger's own.
        request.price = price;
        return rest.getService(BookingRestService.class).makeOffer(request);
    }
}
