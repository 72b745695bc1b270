package com.telsaria.sherlock.mobile.client.actions.registration;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneRequest;

/**
 * Asks the server to send a new password to the phone of a registered retail customer; the answer
 * carries the phone the password was sent to.
 */
public class RecoveryPasswordAction extends SecurityRestAction<PhoneResponse> {

    private String phone;

    public RecoveryPasswordAction(String phone) {
        this.phone = phone;
    }

    /**
     * A null or empty phone fails with IllegalStateException before anything is sent. Unlike the
     * other phone calls, the answer is a PhoneResponse rather than a bare BaseResponse.
     */
    @Override
    protected PhoneResponse execute(RestManager rest) throws RestError {
        Preconditions.checkState(StringUtils.isNotEmpty(phone));

        PhoneRequest request = new PhoneRequest();
        request.phone = phone;
        return rest.getService(RegistrationRestService.class).recoveryPassword(request);
    }
}
