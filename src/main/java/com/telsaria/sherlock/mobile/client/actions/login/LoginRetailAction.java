/*
 * Logs a retail customer in with phone and password over REST and, on an OK answer, stores the
 * session token in encrypted preferences at once. Unless relogin is set, it also stores the phone
 * and password, tries to fetch the profile name and email, marks the retail profile active and may
 * load required data; those extra edits are committed only if the status stays OK. The logger,
 * prefs and encryptedPrefsProvider fields must be injected before execute runs.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsResponse;

public class LoginRetailAction extends BaseLoginAction<RetailLoginResponse> {
    protected Logger logger;
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected SharedPreferences prefs;

    public boolean relogin;

    private DeviceDto device = AppUtils.getDeviceInfo();
    private String password;
    private String phone;
    private boolean loadRequiredData;

    public LoginRetailAction(String password, String phone, boolean loadRequiredData) {
        this.password = password;
        this.phone = phone;
        this.loadRequiredData = loadRequiredData;
    }

    public LoginRetailAction(String password, String phone) {
        this(password, phone, true);
    }

    @Override
    protected RetailLoginResponse execute(RestManager rest) throws RestError {
        Preconditions.checkNotNull(device);
        // An empty phone or password fails with IllegalStateException before any request is sent.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkState(StringUtils.isNotEmpty(password));

        RetailLoginRequest request = new RetailLoginRequest();
        request.device = device;
        request.password = password;
        request.phone = phone;

        RetailLoginResponse response = rest.getService(LoginRestService.class).loginRetail(request);

        if (response != null && response.status == ResponseStatus.OK) {
            SharedPreferences.Editor editor = prefs.edit();
            SharedPreferences.Editor encryptedEditor = encryptedPrefsProvider.getPrefs().edit();
            // This apply commits the token right away, independent of the later status check, so a
            // relogin, which skips the block below, still records the new token.
            encryptedEditor.putString("LOGGED_IN_RETAIL", response.token.toString()).apply();

            if (!relogin) {
                encryptedEditor.putString("INDIVIDUAL_PROFILE_MOBILE_PHONE", phone);
                encryptedEditor.putString("INDIVIDUAL_PROFILE_PASSWORD", password);

                // A failed profile fetch is only logged; the login still goes on, and the name and
                // email keys are simply not written.
                try {
                    LoadProfileDetailsRequest profileRequest = new LoadProfileDetailsRequest(CustomerType.RETAIL);
                    LoadProfileDetailsResponse profileResponse = rest.getService(ProfileRestService.class).loadDetails(profileRequest);

                    if (profileResponse != null && profileResponse.status == ResponseStatus.OK) {
                        encryptedEditor.putString("INDIVIDUAL_PROFILE_NAME", profileResponse.profile.name);
                        encryptedEditor.putString("INDIVIDUAL_PROFILE_EMAIL", profileResponse.profile.email);
                    }
                } catch (RestError restError) {
                    logger.w("load profile details failed");
                }
                encryptedEditor.putBoolean("RETAIL_PROFILE_ACTIVATED", true);

                if (loadRequiredData) {
                    BaseResponse requiredDataResponse = loadRequiredData(CustomerType.RETAIL);
                    // Unlike the corporate flow, any non-null status from the required-data load
                    // replaces the login status, so a non-OK result there also blocks the commit
                    // below.
                    if (requiredDataResponse != null) {
                        response.status = requiredDataResponse.status;
                    }
                }
                // Only the edits made after the token (phone, password, profile fields, activation
                // flag) depend on this check.
                if (response.status == ResponseStatus.OK) {
                    editor.apply();
                    encryptedEditor.apply();
                }
            }
        }
        return response;
    }
}
