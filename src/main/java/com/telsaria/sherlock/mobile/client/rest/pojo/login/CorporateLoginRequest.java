/*
 * Login request body with device data and a list of authentication field values; it does not
 * extend the customer request.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.dto.DeviceDto;

import java.util.List;

public class CorporateLoginRequest {
    public DeviceDto device;
    public List<AuthFieldValue> authentication;
}
