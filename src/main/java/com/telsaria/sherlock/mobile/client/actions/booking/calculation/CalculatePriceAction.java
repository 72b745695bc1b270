/*
 * Builds a PriceRequest from the job context and sends it to the booking REST service, returning
 * the server's PriceResponse. The request filling sits in the public static fillPriceRequest,
 * which can be called without an action instance.
 */
package com.telsaria.sherlock.mobile.client.actions.booking.calculation;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceResponse;

import java.util.Date;

/**
 * Prices the job's route with one service, for now or for the given pickup time.
 */
public class CalculatePriceAction extends ClientRestAction<PriceResponse> {

    /**
     * Protected, unlike the other fields, and never null-checked, even though fillPriceRequest
     * dereferences it at once.
     */
    protected JobContext job;
    private CustomerType customerType;
    private JobService service;
    /**
     * When asap is true, the date field has no effect on the request.
     */
    private boolean asap;
    private Date date;

    public CalculatePriceAction(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date) {
        this.job = job;
        this.customerType = customerType;
        this.service = service;
        this.asap = asap;
        this.date = date;
    }

    @Override
    protected PriceResponse execute(ClientRestManager rest) throws RestError {
        // customerType and service are checked up front, while job and date are not.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(service);

        PriceRequest request = new PriceRequest();
        fillPriceRequest(request, job, customerType, service, asap, date);
        return rest.getService(BookingRestService.class).calculatePrice(request);
    }

    /**
     * Copies what the price depends on (route, service, time, instructions, payment type and
     * discounts) from the job into the request. An ASAP job is priced for the current time.
     */
    public static void fillPriceRequest(PriceRequest request, JobContext job, CustomerType customerType,
                                        JobService service, boolean asap, Date date) {
        request.requestId = job.requestId;
        request.customerType = customerType;
        request.operationType = job.operationType;
        // usedJobId is filled for every operation type except CREATE; for CREATE it keeps the
        // request's default.
        if (job.operationType != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.stops = job.stops;
        request.service = service;
        request.routeInfo = job.routeInfo;
        // Only the selected special instructions go into the request, as JobHelper picks them out
        // of the job's list.
        request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
        // A job without a payment type pojo sends a null code instead of failing.
        request.paymentType = job.paymentTypePojo != null ? job.paymentTypePojo.code : null;
        request.asap = asap;
        // The current time is used when asap is set or no date was given. For example, asap=false
        // with date=null still prices for now, while asap=false with a date uses that date.
        request.date = asap || date == null ? new Date() : date;
        request.loyaltyCard = job.loyaltyCard;
        request.voucher = job.voucher;
        request.promoCode = job.promoCode;
    }
}
