/*
 * Sends the device's push notification token to the login service, tagged with the customer type
 * it belongs to, and returns the server's plain response.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.PushNotificationTokenRequest;

/**
 * Registers the device's push notification token for one logged-in customer type.
 */
public class SetPushNotificationTokenAction extends ClientRestAction<BaseResponse> {

    /**
     * The logged-in customer type the token is registered for; execute rejects null.
     */
    private CustomerType customerType;
    private String token;

    public SetPushNotificationTokenAction(CustomerType customerType, String token) {
        this.customerType = customerType;
        this.token = token;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // A null customer type throws NullPointerException before any request is built. The token
        // itself is not checked and is sent as given, null included.
        Preconditions.checkNotNull(customerType);

        PushNotificationTokenRequest request = new PushNotificationTokenRequest();
        request.customerType = customerType;
        request.token = token;
        return rest.getService(LoginRestService.class).setPushNotificationToken(request);
    }
}
