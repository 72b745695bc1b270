package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ApplicationVersionResponse;

/**
 * Sends this device and application version to the server, which answers whether the version is
 * still supported and where a newer one can be installed from.
 */
public class CheckApplicationVersionAction extends SecurityRestAction<ApplicationVersionResponse> {

    @Override
    protected ApplicationVersionResponse execute(RestManager rest) throws RestError {
        // The device info is the whole request. The answer, null or not, is passed on to the
        // caller as is.
        return rest.getService(LoginRestService.class).checkApplicationVersion(AppUtils.getDeviceInfo());
    }
}
