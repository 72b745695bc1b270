/*
 * Requests the ordinary pickup delay for a job from the booking REST service; it differs from the
 * arrival variant only in the endpoint it calls. The request is built from the JobContext and
 * customer type after null checks, and the DelayResponse is returned unchanged. createDelayRequest
 * is the hook where a subclass can substitute its own request object.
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
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayResponse;

public class CalculateDelayAction extends ClientRestAction<DelayResponse> {

	protected JobContext job;
	private CustomerType customerType;

	public CalculateDelayAction(JobContext job, CustomerType customerType) {
		this.job = job;
		this.customerType = customerType;
	}

	@Override
	protected DelayResponse execute(ClientRestManager rest) throws RestError {
		Preconditions.checkNotNull(customerType);
		Preconditions.checkNotNull(job.operationType);
		Preconditions.checkNotNull(job.stops.get(0));
		Preconditions.checkNotNull(job.service);

		DelayRequest request = createDelayRequest();
		request.requestId = job.requestId;
		request.customerType = customerType;
		request.operationType = job.operationType;
		// A CREATE operation has no existing job, so usedJobId stays unset for it; every other
		// operation sends job.id.
		if (job.operationType != BookingOperationType.CREATE) {
			request.usedJobId = job.id;
		}
		request.pickupStop = job.stops.get(0);
		request.service = job.service;
		request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
		// Reading paymentTypePojo.code requires a payment type to be chosen on the job already.
		request.paymentType = job.paymentTypePojo.code;

		return rest.getService(BookingRestService.class).calculateDelay(request);
	}

	protected DelayRequest createDelayRequest() {
		return new DelayRequest();
	}
}
