package com.telsaria.sherlock.mobile.client.actions.paypal;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.SavePayPalAccountResponse;

/**
 * Starts linking a PayPal account: the server answers with the PayPal page to redirect the
 * customer to.
 */
public class SavePayPalAccountAction extends ClientRestAction<SavePayPalAccountResponse> {

    @Override
    protected SavePayPalAccountResponse execute(ClientRestManager rest) throws RestError {
        // Takes no input. Every call sends C.MOCK_OBJECT as the body, so repeated calls send the
        // same request.
        return rest.getService(PayPalRestService.class).savePayPalAccount(C.MOCK_OBJECT);
    }
}
