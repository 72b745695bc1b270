/*
 * Asks the booking REST service for the arrival delay of a job, building the DelayRequest from the
 * given JobContext and customer type. execute checks its inputs, fills the request and returns the
 * server's ArrivalDelayResponse directly. createDelayRequest lets a subclass supply the request
 * object that gets filled.
 */
package com.telsaria.sherlock.mobile.client.actions.booking.calculation;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.ArrivalDelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayRequest;

public class CalculateArrivalDelayAction extends ClientRestAction<ArrivalDelayResponse> {

	protected JobContext job;
	private CustomerType customerType;

	public CalculateArrivalDelayAction(JobContext job, CustomerType customerType) {
		this.job = job;
		this.customerType = customerType;
	}

	@Override
	protected ArrivalDelayResponse execute(ClientRestManager rest) throws RestError {
		// Each check throws NullPointerException before any request is built; the first stop is
		// the pickup sent below.
		Preconditions.checkNotNull(customerType);
		Preconditions.checkNotNull(job.operationType);
		Preconditions.checkNotNull(job.stops.get(0));
		Preconditions.checkNotNull(job.service);

		DelayRequest request = createDelayRequest();
		request.requestId = job.requestId;
		request.customerType = customerType;
		request.operationType = job.operationType;
		if (job.operationType != BookingOperationType.CREATE) {
			request.usedJobId = job.id;
		}
		request.pickupStop = job.stops.get(0);
		request.service = job.service;
		// Only the selected special instructions are sent, and the payment code is read from
		// paymentTypePojo, so a payment type must already be set on the job.
		request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
		request.paymentType = job.paymentTypePojo.code;

		return rest.getService(BookingRestService.class).calculateArrivalDelay(request);
	}

	protected DelayRequest createDelayRequest() {
		return new DelayRequest();
	}
}
