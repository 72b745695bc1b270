/*
 * Response with a phone string; the registration and initial settings responses extend it.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.registration;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class PhoneResponse extends BaseResponse {
    public String phone;
}
