/*
 * Sends one completion request to the card REST service and returns the service's response
 * unchanged. The request is built from the customer type, the parameters the payment page returned
 * and the result path. A RestError from the call passes straight to the caller.
 */
package com.telsaria.sherlock.mobile.client.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.CompleteSaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.SaveCreditCardResponse;

import java.util.Map;

/**
 * Completes a card save that needed a redirect to the payment page, passing on what the page sent
 * back.
 */
public class CompleteSaveCreditCardAction extends ClientRestAction<SaveCreditCardResponse> {

    private CustomerType customerType;
    private Map<String, String> params;
    private String pathToHppResult;

    public CompleteSaveCreditCardAction(CustomerType customerType, Map<String, String> params,
                                        String pathToHppResult) {
        this.customerType = customerType;
        this.params = params;
        this.pathToHppResult = pathToHppResult;
    }

    @Override
    protected SaveCreditCardResponse execute(ClientRestManager rest) throws RestError {
        // Only the customer type is required; a null one throws NullPointerException before any
        // request is built, while null params or path are sent as they are.
        Preconditions.checkNotNull(customerType);

        CompleteSaveCreditCardRequest request = new CompleteSaveCreditCardRequest();
        request.customerType = customerType;
        request.params = params;
        request.pathToHppResult = pathToHppResult;
        return rest.getService(CreditCardRestService.class).completeSaveCreditCard(request);
    }
}
