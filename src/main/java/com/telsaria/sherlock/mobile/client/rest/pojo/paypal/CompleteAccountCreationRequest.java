/*
 * Customer request that carries one feedback object of the PayPal feedback type.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class CompleteAccountCreationRequest extends CustomerRequest {
    public PayPalFeedbackDto feedback;
}
