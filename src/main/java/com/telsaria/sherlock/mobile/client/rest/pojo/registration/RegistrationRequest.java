/*
 * Phone request that adds device data, a name and an email.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.registration;

import com.telsaria.sherlock.mobile.client.dto.DeviceDto;

public class RegistrationRequest extends PhoneRequest {
    public DeviceDto device;
    public String name;
    public String email;
}
