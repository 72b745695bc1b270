/*
 * Login request body holding device data, a phone number and a password string.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.dto.DeviceDto;

public class RetailLoginRequest {
    public DeviceDto device;
    public String phone;
    public String password;
}
