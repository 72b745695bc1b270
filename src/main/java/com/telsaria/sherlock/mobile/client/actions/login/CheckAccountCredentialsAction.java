package com.telsaria.sherlock.mobile.client.actions.login;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.CorporateLoginResponse;

import java.util.List;

/**
 * Asks the server whether the corporate auth fields entered so far are valid, and which fields
 * are still needed, without logging in or storing anything.
 */
public class CheckAccountCredentialsAction extends LoginCorporateAction {

    public CheckAccountCredentialsAction(List<AuthFieldValue> authentication) {
        super(authentication);
    }

    @Override
    protected CorporateLoginResponse sendRequest(CorporateLoginRequest request) throws RestServerError,
            RestNetworkError {
        // The same request as a corporate login, but sent to the credential check endpoint
        // instead.
        return rest.getService(LoginRestService.class).checkCorporateCredentials(request);
    }

    @Override
    protected CorporateLoginResponse onResponseReceived(CorporateLoginResponse response) {
        // Overrides the parent's handling, so the parent's own work on a login answer does not
        // run. The answer is returned unchanged.
        return response;
    }
}
