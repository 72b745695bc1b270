/*
 * Loads the saved credit cards for one customer type. It wraps that type in a single-element list
 * in a LoadCreditCardRequest, attaches the amend job id, and sends the request through
 * CreditCardRestService.
 */
package com.telsaria.sherlock.mobile.client.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.LoadCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.LoadCreditCardResponse;

import java.util.Collections;
import java.util.UUID;

public class LoadCreditCardListAction extends ClientRestAction<LoadCreditCardResponse> {
    private CustomerType customerType;
    private UUID amendJobId;

    public LoadCreditCardListAction(CustomerType customerType,
                                    UUID amendJobId) {
        this.customerType = customerType;
        this.amendJobId = amendJobId;
    }

    @Override
    protected LoadCreditCardResponse execute(ClientRestManager rest) throws RestError {
        // Throws a NullPointerException before any request is built when no customer type was
        // given; amendJobId is not checked, so a null id goes into the request as is.
        Preconditions.checkNotNull(customerType);
        LoadCreditCardRequest request = new LoadCreditCardRequest();
        // The request field takes a list, but this action always asks for exactly one type.
        request.customerTypes = Collections.singletonList(customerType);
        request.amendJobId = amendJobId;
        return rest.getService(CreditCardRestService.class).loadCreditCards(request);
    }
}
