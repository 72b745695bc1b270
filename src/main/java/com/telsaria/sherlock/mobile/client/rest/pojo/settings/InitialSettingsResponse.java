/*
 * Phone response that adds initial settings, so it carries a phone string as well.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.settings;

import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.registration.PhoneResponse;

public class InitialSettingsResponse extends PhoneResponse {
    public InitialSettingsDto initialSettings;
}
