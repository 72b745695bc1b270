/*
 * Asks the card REST service to delete a card by its server id. When the response reports OK, it
 * also removes the stored default card entry for that customer type, if that entry names this
 * card. The response is returned as received in every case, including a failure status.
 */
package com.telsaria.sherlock.mobile.client.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.DeleteCreditCardRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

/**
 * Deletes a saved card of one customer type; when it was the default card, the default is
 * forgotten too.
 */
public class DeleteCreditCardAction extends ClientRestAction<DeleteCreditCardResponse> {

    private CustomerType customerType;
    private ShortCreditCard creditCard;

    public DeleteCreditCardAction(CustomerType customerType, ShortCreditCard creditCard) {
        this.customerType = customerType;
        this.creditCard = creditCard;
    }

    @Override
    protected DeleteCreditCardResponse execute(ClientRestManager rest) throws RestError {
        // Both arguments are required; either one being null throws NullPointerException before
        // the request is built.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(creditCard);

        DeleteCreditCardRequest request = new DeleteCreditCardRequest();
        request.customerType = customerType;
        request.creditCardId = creditCard.serverEntityId;

        DeleteCreditCardResponse response = rest.getService(CreditCardRestService.class).deleteCreditCard(request);
        // A null response, or any status other than OK, leaves the stored default untouched.
        if (response != null && response.status == ResponseStatus.OK) {
            // The key depends on the customer type, so each type keeps its own default card.
            String defaultCardKey = ProfileUtils.getPrefsDefaultCreditCard(customerType);
            // The stored default is text, so the id goes through String.valueOf before the
            // comparison. A stored entry naming a different card stays in place.
            if (String.valueOf(creditCard.serverEntityId).equals(prefs.getString(defaultCardKey, ""))) {
                prefs.edit().remove(defaultCardKey).apply();
            }
        }
        return response;
    }
}
