/*
 * Asks the booking REST service how long a chosen service would be delayed for a pickup address,
 * using either the arrival-delay endpoint or the plain delay endpoint. The constructor only stores
 * its inputs. execute builds a DelayRequest from them and from the default payment type saved in
 * SharedPreferences, calls the service, and copies the reply into a
 * CalculateAvailableServiceDelayResponse that also carries the requested service.
 */
package com.telsaria.sherlock.mobile.client.actions.booking;

import android.content.SharedPreferences;

import com.google.common.collect.Iterables;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.CalculateAvailableServiceDelayResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.DelayResponse;

import org.brooth.jeta.inject.Inject;

import java.util.List;
import java.util.UUID;

public class CalculateAvailableServiceDelayAction extends ClientRestAction<CalculateAvailableServiceDelayResponse> {

	@Inject
	protected SharedPreferences prefs;

	private CustomerType customerType;
	private Address pickupAddress;
	private JobService service;
	private BookingOperationType operationType;
	private UUID jobId;
	private UUID requestId;

	public CalculateAvailableServiceDelayAction(CustomerType customerType, Address pickupAddress, JobService service, BookingOperationType operationType, UUID jobId, UUID requestId) {
		this.customerType = customerType;
		this.pickupAddress = pickupAddress;
		this.service = service;
		this.operationType = operationType;
		this.jobId = jobId;
		this.requestId = requestId;
	}

	@Override
	protected CalculateAvailableServiceDelayResponse execute(ClientRestManager rest) throws RestError {
		// Stays null when customer type, service or pickup address is missing, so callers must
		// handle a null result; in that case no REST call is made.
		CalculateAvailableServiceDelayResponse result = null;

		if (customerType != null && service != null && pickupAddress != null) {
			result = new CalculateAvailableServiceDelayResponse();
			// Airport, airport terminal, airport meeting point, train and train meeting point
			// pickups count as arrivals; they get arrival details and use the arrival endpoint.
			boolean isArrivalCreation = pickupAddress.source == AddressSource.AIRPORT ||
					pickupAddress.source == AddressSource.AIRPORT_TERMINAL ||
					pickupAddress.source == AddressSource.AIRPORT_MEETING_POINT ||
					pickupAddress.source == AddressSource.TRAIN ||
					pickupAddress.source == AddressSource.TRAIN_MEETING_POINT;

			DelayRequest delayRequest = new DelayRequest();
			delayRequest.requestId = requestId;
			delayRequest.customerType = customerType;
			delayRequest.operationType = operationType;
			delayRequest.pickupStop = new Stop(pickupAddress);
			// Coordinates are copied only as a pair, so a latitude is never sent without its
			// longitude.
			if (pickupAddress.fromLatitude != null && pickupAddress.fromLongitude != null) {
				delayRequest.pickupStop.fromLatitude = pickupAddress.fromLatitude;
				delayRequest.pickupStop.fromLongitude = pickupAddress.fromLongitude;
			}
			delayRequest.service = service;
			delayRequest.instructions = null;

			List<String> availablePaymentTypes = service.getAvailablePaymentTypes();
			// The saved default wins when the service allows it; otherwise the service's first
			// allowed type is used, and only an empty list falls back to the saved value. Example:
			// with allowed [CASH, CARD], a saved CARD gives CARD, while a saved VOUCHER gives
			// CASH.
			String defaultPaymentType = prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), null);
			if (availablePaymentTypes.contains(defaultPaymentType)) {
				delayRequest.paymentType = defaultPaymentType;
			} else {
				delayRequest.paymentType = Iterables.getFirst(availablePaymentTypes, defaultPaymentType);
			}

			// A CREATE operation has no existing job, so only the other operations send jobId.
			if (operationType != BookingOperationType.CREATE) {
				delayRequest.usedJobId = jobId;
			}

			if (isArrivalCreation) {
				delayRequest.pickupStop.arrivalDetails = new ArrivalDetails();
				// An arrival pickup is sent as already arrived, with a zero pickup delay.
				delayRequest.pickupStop.arrivalDetails.arrived = true;
				delayRequest.pickupStop.arrivalDetails.pickupTimeDelay = 0;
			}

			DelayResponse delayResponse;
			if (isArrivalCreation) {
				delayResponse = rest.getService(BookingRestService.class).calculateArrivalDelay(delayRequest);
			} else {
				delayResponse = rest.getService(BookingRestService.class).calculateDelay(delayRequest);
			}
			// A null reply leaves a fresh result object without reply data, unlike the null
			// returned for missing inputs.
			if (delayResponse != null) {
				result.status = delayResponse.status;
				result.errorMessage = delayResponse.errorMessage;
				result.offerService = delayResponse.offerService;
				result.delay = delayResponse.delay;
				result.service = service;
			}
		}
		return result;
	}
}
