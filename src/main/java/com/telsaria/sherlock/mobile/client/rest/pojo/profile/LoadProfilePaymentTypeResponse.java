/*
 * Response with a flag and a list of profile payments; unlike the other list fields in these
 * responses, this list starts as an empty ArrayList, not null.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class LoadProfilePaymentTypeResponse extends BaseResponse {
    public boolean isMultiplePaymentTypeCCAvailable;
    public List<ProfilePayment> profilePayments = new ArrayList<>();
}
