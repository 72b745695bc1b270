/*
 * Changes the password on the server first, and only after an OK answer writes it to the encrypted
 * preferences. A password the server rejects is never stored.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import com.google.common.base.Preconditions;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ChangePasswordRequest;

import org.brooth.jeta.inject.Inject;

/**
 * Changes the retail customer's password on the server and, once accepted, keeps the new one for
 * later logins.
 */
public class ChangeProfilePasswordAction extends ClientRestAction<BaseResponse> {

    /**
     * Set by ChangeProfilePasswordAction_Metacode; it is used only after a successful change.
     */
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    private String password;

    public ChangeProfilePasswordAction(String password) {
        this.password = password;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // An empty or null password throws IllegalStateException before any request is sent.
        Preconditions.checkState(StringUtils.isNotEmpty(password));

        ChangePasswordRequest request = new ChangePasswordRequest();
        request.password = password;

        BaseResponse response = rest.getService(ProfileRestService.class).changeProfilePassword(request);
        // A null response or any non-OK status keeps the previously stored password.
        if (response != null && response.status == ResponseStatus.OK) {
            // Overwrites the value under INDIVIDUAL_PROFILE_PASSWORD with the password this action
            // sent.
            encryptedPrefsProvider.getPrefs().edit()
                    .putString("INDIVIDUAL_PROFILE_PASSWORD", password)
                    .apply();
        }
        return response;
    }
}
