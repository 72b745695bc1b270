/*
 * Puts the phone in a PhoneRequest and sends it through RegistrationRestService.resendPassword,
 * returning the BaseResponse unchanged. It follows the same pattern as the other phone-only
 * actions in this package; only the service method differs.
 */
package com.telsaria.sherlock.mobile.client.actions.registration;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneRequest;

/**
 * Asks the server to send the last password again to the phone of a retail customer.
 */
public class ResendPasswordAction extends SecurityRestAction<BaseResponse> {

    private String phone;

    public ResendPasswordAction(String phone) {
        this.phone = phone;
    }

    @Override
    protected BaseResponse execute(RestManager rest) throws RestError {
        // If StringUtils.isNotEmpty rejects the phone, checkState throws IllegalStateException and
        // nothing is sent.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));

        PhoneRequest request = new PhoneRequest();
        request.phone = phone;
        // Any success or failure status comes back inside the BaseResponse for the caller to
        // inspect.
        return rest.getService(RegistrationRestService.class).resendPassword(request);
    }
}
