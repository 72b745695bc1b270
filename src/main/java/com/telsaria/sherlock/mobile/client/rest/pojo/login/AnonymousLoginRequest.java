/*
 * Login request body holding only device data; it extends no base class.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.login;

import com.telsaria.sherlock.mobile.client.dto.DeviceDto;

public class AnonymousLoginRequest {
    public DeviceDto device;
}
