/*
 * Collects name, email and phone into a RegistrationRequest and adds the device info from
 * AppUtils. It posts the request through RegistrationRestService.registration and returns the
 * RegistrationResponse unchanged.
 */
package com.telsaria.sherlock.mobile.client.actions.registration;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.RegistrationRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.RegistrationResponse;

/**
 * Registers a new retail customer; the server sends the password to the phone and answers with
 * the phone as it stored it.
 */
public class RegistrationAction extends SecurityRestAction<RegistrationResponse> {

    private String name;
    private String email;
    private String phone;

    /**
     * Only stores the values; all checks happen when execute runs.
     */
    public RegistrationAction(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    @Override
    protected RegistrationResponse execute(RestManager rest) throws RestError {
        // Only the phone is checked, and it must pass StringUtils.isNotEmpty or checkState throws
        // IllegalStateException. Name and email are sent as given, null or empty included.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));

        RegistrationRequest request = new RegistrationRequest();
        // Device info is read when execute runs, not when the action is constructed.
        request.device = AppUtils.getDeviceInfo();
        request.name = name;
        request.email = email;
        request.phone = phone;
        // No request is sent if the phone check above fails.
        return rest.getService(RegistrationRestService.class).registration(request);
    }
}
