package com.telsaria.sherlock.mobile.client.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.MasterCardSessionResponse;

/**
 * Opens a MasterCard gateway session for adding a card. The entered card is not sent to the
 * server: it comes back with the session, for the gateway to update the session with.
 */
public class LoadMasterCardSessionAction extends ClientRestAction<MasterCardSessionResponse> {

    private CreditCardDto creditCard;
    private CustomerType customerType;

    public LoadMasterCardSessionAction(CreditCardDto creditCard, CustomerType customerType) {
        this.creditCard = creditCard;
        this.customerType = customerType;
    }

    @Override
    protected MasterCardSessionResponse execute(ClientRestManager rest) throws RestError {
        // Only the customer type goes to the server, so only it is required; a null card is simply
        // handed back.
        Preconditions.checkNotNull(customerType);

        CustomerRequest request = new CustomerRequest();
        request.customerType = customerType;

        MasterCardSessionResponse response = rest.getService(CreditCardRestService.class).loadMasterCardSession(request);
        // A null response stays null and the card is dropped with it. Otherwise the card rides on
        // the response for the gateway step.
        if (response != null) {
            response.creditCard = creditCard;
        }
        return response;
    }
}
