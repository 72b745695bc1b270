/*
 * Renews a retail session by rebuilding a LoginRetailAction from the password and mobile phone
 * kept in encrypted preferences, then running it in relogin mode. Its status and message become
 * the ReloginResponse. An on-hold or invalid-credentials status, or a client-side server error,
 * logs the retail customer out, marks the inherited problem fields and publishes a
 * ReloginFailedMessage. Network and other server errors are rethrown and the stored login is kept.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ReloginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;

import org.brooth.jeta.inject.Inject;

/**
 * Renews an expired retail session with the phone and password stored at login. When the server
 * refuses them, or the account is on hold, the retail login is dropped from the device.
 */
public class ReloginRetailAction extends ReloginAction {

    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Override
    protected ReloginResponse execute(RestManager rest) throws RestError {
        // Missing keys default to an empty string rather than null, so the login is still sent and
        // the server decides. The password is passed before the phone.
        LoginRetailAction loginAction = new LoginRetailAction(
                encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_PASSWORD", ""),
                encryptedPrefsProvider.getPrefs().getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", ""),
                false);
        loginAction.relogin = true;
        RestActionResult<RetailLoginResponse> result = executeAction(loginAction);

        ReloginResponse response = new ReloginResponse();
        if (result.isSuccessful()) {
            if (result.value != null) {
                response.status = result.value.status;
                response.errorMessage = result.value.errorMessage;
                // Any other non-OK status is returned without logging out.
                if (result.value.status != ResponseStatus.OK
                        && (isResponseContainsOnHoldStatuses(result.value)
                        || BaseLoginAction.isInvalidCredentialsStatus(result.value.status))) {
                    onReloginFailed(result.value.errorMessage);
                }
            }
        } else if (isClientSideServerError(result.serverError)) {
            // There is no server message here, so null is recorded and published.
            response.status = ResponseStatus.INVALID_RETAIL_REQUEST;
            onReloginFailed(null);
        } else if (result.networkError != null) {
            throw result.networkError;
        } else {
            throw result.serverError;
        }
        return response;
    }

    /**
     * Only these two statuses count as on hold for retail customers. PIN_ON_HOLD, which the
     * corporate version checks, is not checked here.
     */
    @Override
    protected boolean isResponseContainsOnHoldStatuses(BaseResponse response) {
        return response.status == ResponseStatus.USER_ON_HOLD
                || response.status == ResponseStatus.ACCOUNT_ON_HOLD;
    }

    /**
     * The customer type is assigned before the message is built, so the published message carries
     * RETAIL.
     */
    private void onReloginFailed(String message) {
        logoutRetailCustomer();
        hasProblems = true;
        invalidCustomerType = CustomerType.RETAIL;
        errorMessage = message;
        MetaHelper.bus().publish(new ClientRestAction.ReloginFailedMessage(message, invalidCustomerType));
    }
}
