/*
 * Posts this device's info as an anonymous login. When the reply is OK and this is not a relogin,
 * it loads the anonymous customer's required data, and a refused load replaces the reply's status.
 * The LOGGED_IN_ANONYMOUS flag is written only if the final status is OK. The reply, possibly
 * changed, is returned.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.AnonymousLoginRequest;

import org.brooth.jeta.inject.Inject;

/**
 * Opens an anonymous session for this device, so a customer without an account can book. A first
 * login also loads the anonymous customer's required data.
 */
public class LoginAnonymousAction extends BaseLoginAction<BaseResponse> {

    /**
     * This field hides BaseLoginAction.prefs. loadRequiredData writes through the inherited field,
     * while the anonymous flag below is written through this one, which
     * LoginAnonymousAction_Metacode fills.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * Set by the caller before execute; when true, a login that succeeds skips loading the
     * required data.
     */
    public boolean relogin = false;

    /**
     * The device info is read once, when the action is constructed.
     */
    private DeviceDto device = AppUtils.getDeviceInfo();

    @Override
    protected BaseResponse execute(RestManager rest) throws RestError {
        Preconditions.checkNotNull(device);

        AnonymousLoginRequest request = new AnonymousLoginRequest();
        request.device = device;

        BaseResponse response = rest.getService(LoginRestService.class).loginAnonymous(request);

        if (response != null && response.status == ResponseStatus.OK) {
            if (!relogin) {
                BaseResponse requiredDataResponse = loadRequiredData(CustomerType.ANONYMOUS);
                if (requiredDataResponse != null) {
                    // Copying the load's status means that a refusal from any load becomes the
                    // reply and also stops the flag from being written.
                    response.status = requiredDataResponse.status;
                    response.errorMessage = requiredDataResponse.errorMessage;
                }
            }
            if (response.status == ResponseStatus.OK) {
                // On a relogin, the server's OK alone is enough to write the flag.
                prefs.edit().putBoolean("LOGGED_IN_ANONYMOUS", true).apply();
            }
        }
        return response;
    }
}
