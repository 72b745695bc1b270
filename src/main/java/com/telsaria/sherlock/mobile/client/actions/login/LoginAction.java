/*
 * Reads the stored profiles from encrypted preferences and runs a retail login, then a corporate
 * login, each only if its profile is activated. A successful login loads that customer type's
 * required data. A refused login clears the logged-in flag only for credential statuses, and the
 * first refusal becomes the returned status. A network or server error from either login is thrown
 * at once, which ends the whole run.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;

import org.brooth.jeta.inject.Inject;

/**
 * Logs in again, at start, every customer whose profile is stored on the device and refreshes its
 * required data. A customer whose stored credentials are refused loses its logged-in flag, so the
 * caller can tell by the login state who is still logged in.
 */
public class LoginAction extends BaseLoginAction<BaseResponse> {

    /**
     * Filled by LoginAction_Metacode; the stored profiles and logged-in flags are read and cleared
     * through this provider.
     */
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Override
    protected BaseResponse execute(RestManager rest) throws RestError {
        BaseResponse response = new BaseResponse();
        // The status starts as OK and stays OK unless a login or a required-data load is refused.
        response.status = ResponseStatus.OK;

        SharedPreferences encryptedPrefs = encryptedPrefsProvider.getPrefs();

        // Missing retail values are read as empty strings, so a login is still attempted with
        // them.
        if (encryptedPrefs.contains("RETAIL_PROFILE_ACTIVATED")) {
            LoginRetailAction loginRetailAction = new LoginRetailAction(
                    encryptedPrefs.getString("INDIVIDUAL_PROFILE_PASSWORD", ""),
                    encryptedPrefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", ""),
                    false);
            // Set before executeAction so that the child action runs with it.
            loginRetailAction.relogin = true;
            RestActionResult<RetailLoginResponse> result = executeAction(loginRetailAction);
            // Network errors are checked before server errors, and either one stops the corporate
            // login from running.
            throwIfFailed(result);
            onLoginResult(CustomerType.RETAIL, result.value, response);
        }

        // Missing corporate values are read as null and passed to
        // ProfileUtils.buildCorporateAuthFields as they are.
        if (encryptedPrefs.contains("CORPORATE_PROFILE_ACTIVATED")) {
            LoginCorporateAction loginCorporateAction = new LoginCorporateAction(
                    ProfileUtils.buildCorporateAuthFields(
                            encryptedPrefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null),
                            encryptedPrefs.getString("PRIORITY_ACCOUNT_NAME", null),
                            encryptedPrefs.getString("PRIORITY_ACCOUNT_ACCOUNT_PIN", null)),
                    encryptedPrefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null),
                    encryptedPrefs.getString("PRIORITY_ACCOUNT_EMAIL", null),
                    false);
            loginCorporateAction.relogin = true;
            RestActionResult<CorporateLoginResponse> result = executeAction(loginCorporateAction);
            // Because the retail login runs first, a retail refusal wins over a corporate one when
            // both are refused.
            throwIfFailed(result);
            onLoginResult(CustomerType.CORPORATE, result.value, response);
        }

        return response;
    }

    /**
     * The first refusal is what the caller gets back; later customers are still logged in.
     */
    private void onLoginResult(CustomerType customerType, BaseResponse loginResponse, BaseResponse response) {
        // Only an OK login loads the required data; for example, retail USER_NOT_FOUND with
        // corporate OK returns USER_NOT_FOUND, yet the corporate data is still loaded.
        if (loginResponse != null && loginResponse.status == ResponseStatus.OK) {
            BaseResponse requiredDataResponse = loadRequiredData(customerType);
            // loadRequiredData always returns a response in BaseLoginAction, so its status can be
            // read without a null check.
            if (requiredDataResponse.status != ResponseStatus.OK) {
                setResponseStatus(response, requiredDataResponse);
            }
            return;
        }

        // A null reply changes neither the flags nor the returned status.
        if (loginResponse == null) {
            return;
        }
        // Other refusals, such as INVALID_REQUEST, set the returned status but keep the customer's
        // logged-in flag.
        if (isInvalidCredentialsStatus(loginResponse.status)) {
            clearLoginState(customerType);
        }
        setResponseStatus(response, loginResponse);
    }

    private void setResponseStatus(BaseResponse response, BaseResponse source) {
        // The first status other than OK sticks, and later ones are ignored.
        if (response.status == ResponseStatus.OK) {
            response.status = source.status;
            response.errorMessage = source.errorMessage;
        }
    }

    private void throwIfFailed(RestActionResult<?> result) throws RestError {
        if (result.networkError != null) {
            throw result.networkError;
        }
        if (result.serverError != null) {
            throw result.serverError;
        }
    }

    /**
     * Only the logged-in flag goes; the stored profile stays, so the caller can tell the customer
     * which of the activated accounts could not log in.
     */
    private void clearLoginState(CustomerType customerType) {
        // Every type other than RETAIL maps to the corporate flag; this method is only called with
        // RETAIL or CORPORATE.
        encryptedPrefsProvider.getPrefs().edit()
                .remove(customerType == CustomerType.RETAIL ? "LOGGED_IN_RETAIL" : "LOGGED_IN_CORPORATE")
                .apply();
    }
}
