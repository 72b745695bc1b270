/*
 * Logs a corporate customer in over REST and, when the server answers OK, records the login and
 * the account credentials in encrypted preferences. execute checks the device info and the
 * authentication fields, then runs buildRequest, sendRequest and onResponseReceived in that order,
 * each step feeding the next, so a subclass can override any one step. The injected prefs and
 * encryptedPrefsProvider must be set before execute runs, since onResponseReceived edits both.
 * With relogin set, the credentials are not stored and no extra data is loaded, so only the
 * logged-in flag is written. Edits are committed only if the status is still OK after the optional
 * required-data load.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;

import java.util.List;

public class LoginCorporateAction extends BaseLoginAction<CorporateLoginResponse> {
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected SharedPreferences prefs;

    /**
     * Defaults to true; only the four-argument constructor can turn off the follow-up
     * required-data load.
     */
    protected boolean loadRequiredData = true;
    public boolean relogin = false;

    /**
     * Captured when the instance is created; execute rejects a null value with a
     * NullPointerException before any request is sent.
     */
    protected DeviceDto device = AppUtils.getDeviceInfo();
    protected List<AuthFieldValue> authentication;
    private String phone;
    private String email;

    public LoginCorporateAction() {
    }

    public LoginCorporateAction(List<AuthFieldValue> authentication) {
        this();
        this.authentication = authentication;
    }

    public LoginCorporateAction(List<AuthFieldValue> authentication, String phone, String email) {
        this(authentication);
        this.phone = phone;
        this.email = email;
    }

    public LoginCorporateAction(List<AuthFieldValue> authentication, String phone, String email, boolean loadRequiredData) {
        this(authentication, phone, email);
        this.loadRequiredData = loadRequiredData;
    }

    @Override
    protected CorporateLoginResponse execute(RestManager rest) throws RestError {
        Preconditions.checkNotNull(device);
        // Fails with IllegalStateException unless ArrayUtils reports the authentication list as
        // non-empty, so no request goes out without credentials.
        Preconditions.checkState(ArrayUtils.isNotEmpty(authentication));

        return onResponseReceived(sendRequest(buildRequest()));
    }

    protected CorporateLoginRequest buildRequest() {
        CorporateLoginRequest request = new CorporateLoginRequest();
        request.device = device;
        request.authentication = authentication;

        return request;
    }

    protected CorporateLoginResponse sendRequest(CorporateLoginRequest request) throws RestServerError,
            RestNetworkError {
        return rest.getService(LoginRestService.class).loginCorporate(request);
    }

    /**
     * Returns the same response object it was given, possibly with its status changed to
     * INVALID_CORPORATE_REQUEST; a null or non-OK response passes through without touching any
     * preferences.
     */
    protected CorporateLoginResponse onResponseReceived(CorporateLoginResponse response) {
        if (response != null && response.status == ResponseStatus.OK) {
            SharedPreferences.Editor editor = prefs.edit();
            SharedPreferences.Editor encryptedEditor = encryptedPrefsProvider.getPrefs().edit();
            encryptedEditor.putBoolean("LOGGED_IN_CORPORATE", true);
            if (!relogin) {
                // Only the ACCOUNT, PIN and CALLER keys are stored; other field keys fall through
                // the switch and are ignored.
                for (AuthFieldValue fieldValue : authentication) {
                    switch (fieldValue.key) {
                        case ACCOUNT:
                            encryptedEditor.putString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", fieldValue.value);
                            break;
                        case PIN:
                            encryptedEditor.putString("PRIORITY_ACCOUNT_ACCOUNT_PIN", fieldValue.value);
                            break;
                        case CALLER:
                            encryptedEditor.putString("PRIORITY_ACCOUNT_NAME", fieldValue.value);
                            break;
                    }
                }
                // Phone and email stay null when the no-argument or one-argument constructor was
                // used, and are written as they are.
                encryptedEditor.putString("PRIORITY_ACCOUNT_MOBILE_PHONE", phone);
                encryptedEditor.putString("PRIORITY_ACCOUNT_EMAIL", email);
                encryptedEditor.putBoolean("CORPORATE_PROFILE_ACTIVATED", true);

                if (loadRequiredData) {
                    BaseResponse requiredDataResponse = loadRequiredData(CustomerType.CORPORATE);
                    // Only INVALID_CORPORATE_REQUEST from the required-data load is carried over;
                    // any other status there leaves the login response at OK.
                    if (requiredDataResponse.status == ResponseStatus.INVALID_CORPORATE_REQUEST) {
                        response.status = ResponseStatus.INVALID_CORPORATE_REQUEST;
                    }
                }
            }
            // Because the status may just have been changed, this check decides whether any edit
            // is committed; when it is not OK, both editors are dropped and the stored login flag
            // and credentials stay as they were.
            if (response.status == ResponseStatus.OK) {
                editor.apply();
                encryptedEditor.apply();
            }
        }
        return response;
    }

    @Override
    protected BaseResponse loadRequiredData(CustomerType customerType) {
        BaseResponse baseResponse = super.loadRequiredData(customerType);

        // The address list is loaded after the base class's required data, whatever that returned;
        // if checkInvalidResponse accepts the action result, its value replaces the base response,
        // so the caller sees the address-list status instead.
        RestActionResult actionResult = executeAction(new LoadAvailableAddressListAction(customerType));
        if (checkInvalidResponse(actionResult)) {
            return (BaseResponse) actionResult.value;
        }

        return baseResponse;
    }
}
