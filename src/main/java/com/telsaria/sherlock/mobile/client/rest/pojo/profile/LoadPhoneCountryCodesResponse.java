/*
 * Response carrying a list of phone country codes; the list is null until set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPhoneCountryCodesResponse extends BaseResponse {
    public List<PhoneCountryCode> phoneCountryCodes;
}
