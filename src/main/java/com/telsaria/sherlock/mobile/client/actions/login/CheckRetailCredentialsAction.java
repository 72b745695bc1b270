/*
 * Builds a RetailLoginRequest from this device's info, the phone and the password, and posts it to
 * the retail credential check. The server's reply is returned unchanged, and nothing is stored.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginRequest;

/**
 * Asks the server whether a retail phone and password match, without logging in; used to confirm
 * the current password before it is changed.
 */
public class CheckRetailCredentialsAction extends SecurityRestAction<BaseResponse> {

    private String phone;
    private String password;

    public CheckRetailCredentialsAction(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected BaseResponse execute(RestManager rest) throws RestError {
        // An empty phone fails with IllegalStateException before the request is sent; the password
        // is sent as given, even if it is empty.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));

        RetailLoginRequest request = new RetailLoginRequest();
        // The device info is read at execute time, not when the action is built.
        request.device = AppUtils.getDeviceInfo();
        request.phone = phone;
        request.password = password;

        return rest.getService(LoginRestService.class).checkRetailCredentials(request);
    }
}
