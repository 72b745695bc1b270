/*
 * Renews a corporate session by rebuilding a LoginCorporateAction from the account number, name,
 * PIN, mobile phone and email kept in encrypted preferences, then running it in relogin mode. The
 * login's status and message become the ReloginResponse. Only on-hold or invalid-credential
 * statuses, or a client-side server error, count as a refused relogin. In that case the corporate
 * customer is logged out, the inherited problem fields are set and a ReloginFailedMessage goes out
 * on the bus. Network and other server errors are rethrown.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ReloginResponse;

import org.brooth.jeta.inject.Inject;

/**
 * Renews an expired corporate session with the account number, caller and PIN stored at login.
 * When the server refuses them, or the account or PIN is on hold, the corporate login is dropped
 * from the device.
 */
public class ReloginCorporateAction extends ReloginAction {

    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Override
    protected ReloginResponse execute(RestManager rest) throws RestError {
        // The preferences are fetched once and read five times. A key that was never stored comes
        // back as null and is passed on as null.
        SharedPreferences encryptedPrefs = encryptedPrefsProvider.getPrefs();
        LoginCorporateAction loginAction = new LoginCorporateAction(
                ProfileUtils.buildCorporateAuthFields(
                        encryptedPrefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null),
                        encryptedPrefs.getString("PRIORITY_ACCOUNT_NAME", null),
                        encryptedPrefs.getString("PRIORITY_ACCOUNT_ACCOUNT_PIN", null)),
                encryptedPrefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null),
                encryptedPrefs.getString("PRIORITY_ACCOUNT_EMAIL", null),
                false);
        loginAction.relogin = true;
        RestActionResult<CorporateLoginResponse> result = executeAction(loginAction);

        ReloginResponse response = new ReloginResponse();
        if (result.isSuccessful()) {
            if (result.value != null) {
                response.status = result.value.status;
                response.errorMessage = result.value.errorMessage;
                // Other non-OK statuses are only returned and the stored login is kept. For
                // example, PIN_ON_HOLD logs the customer out, while a status outside both checks
                // leaves the session data in place.
                if (result.value.status != ResponseStatus.OK
                        && (isResponseContainsOnHoldStatuses(result.value)
                        || BaseLoginAction.isInvalidCredentialsStatus(result.value.status))) {
                    onReloginFailed(result.value.errorMessage);
                }
            }
        } else if (isClientSideServerError(result.serverError)) {
            // A client-side rejection has no server message, so null is recorded and published.
            response.status = ResponseStatus.INVALID_CORPORATE_REQUEST;
            onReloginFailed(null);
        } else if (result.networkError != null) {
            throw result.networkError;
        } else {
            throw result.serverError;
        }
        return response;
    }

    /**
     * Three hold statuses apply to corporate customers, against two for retail, where PIN_ON_HOLD
     * is not among them.
     */
    @Override
    protected boolean isResponseContainsOnHoldStatuses(BaseResponse response) {
        return response.status == ResponseStatus.ACCOUNT_ON_HOLD
                || response.status == ResponseStatus.PIN_ON_HOLD
                || response.status == ResponseStatus.USER_ON_HOLD;
    }

    /**
     * invalidCustomerType is set before publishing because the message is built from it, so
     * subscribers receive CORPORATE together with the message.
     */
    private void onReloginFailed(String message) {
        logoutCorporateCustomer();
        hasProblems = true;
        invalidCustomerType = CustomerType.CORPORATE;
        errorMessage = message;
        MetaHelper.bus().publish(new ClientRestAction.ReloginFailedMessage(message, invalidCustomerType));
    }
}
