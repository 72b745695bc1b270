/*
 * Renews the anonymous session by running LoginAnonymousAction in relogin mode, but only while the
 * LOGGED_IN_ANONYMOUS flag is set. The login's status and message are copied into a
 * ReloginResponse. A refused login clears the flag and marks the inherited problem fields, while
 * network and other server errors are rethrown.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ReloginResponse;

import org.brooth.jeta.inject.Inject;

/**
 * Renews the anonymous session of this device; when the server no longer accepts it, the
 * anonymous login flag is dropped.
 */
public class ReloginAnonymousAction extends ReloginAction {

    @Inject
    protected SharedPreferences prefs;

    @Override
    protected ReloginResponse execute(RestManager rest) throws RestError {
        ReloginResponse response = new ReloginResponse();
        // With no anonymous session on record, OK is reported without any call to the server.
        if (!prefs.getBoolean("LOGGED_IN_ANONYMOUS", false)) {
            response.status = ResponseStatus.OK;
            return response;
        }

        LoginAnonymousAction loginAction = new LoginAnonymousAction();
        loginAction.relogin = true;
        RestActionResult<BaseResponse> result = executeAction(loginAction);

        if (result.isSuccessful()) {
            if (result.value != null) {
                response.status = result.value.status;
                response.errorMessage = result.value.errorMessage;
            }
            // A successful call whose status is not OK counts as a refused anonymous login.
            if (response.status != ResponseStatus.OK) {
                onReloginFailed(response.errorMessage);
            }
        } else if (isClientSideServerError(result.serverError)) {
            response.status = ResponseStatus.INVALID_ANONYMOUS_REQUEST;
            onReloginFailed(null);
        } else if (result.networkError != null) {
            throw result.networkError;
        } else {
            throw result.serverError;
        }
        return response;
    }

    /**
     * Removing the flag makes the next relogin return OK at once. Unlike the corporate and retail
     * actions, this one publishes no ReloginFailedMessage.
     */
    private void onReloginFailed(String message) {
        prefs.edit().remove("LOGGED_IN_ANONYMOUS").apply();
        hasProblems = true;
        invalidCustomerType = CustomerType.ANONYMOUS;
        errorMessage = message;
    }
}
