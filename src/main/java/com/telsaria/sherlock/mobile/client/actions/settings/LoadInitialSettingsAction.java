package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.InitialSettingsResponse;

/**
 * Loads the settings a retail customer needs before logging in (terms, privacy policy, password
 * recovery options) for the given phone; the answer also carries the phone as the server knows it.
 */
public class LoadInitialSettingsAction extends SecurityRestAction<InitialSettingsResponse> {

    private String phone;

    public LoadInitialSettingsAction(String phone) {
        this.phone = phone;
    }

    /**
     * This runs as a SecurityRestAction with a plain RestManager, because it is needed before the
     * customer has logged in.
     */
    @Override
    protected InitialSettingsResponse execute(RestManager rest) throws RestError {
        PhoneRequest request = new PhoneRequest();
        // The phone is sent as given, with no checks here.
        request.phone = phone;
        return rest.getService(SettingRestService.class).loadInitialSettings(request);
    }
}
