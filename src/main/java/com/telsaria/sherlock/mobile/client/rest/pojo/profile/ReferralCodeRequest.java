/*
 * Customer request built from a customer type and a referral code; its only constructor sets the
 * inherited customer type and the code.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

public class ReferralCodeRequest extends CustomerRequest {
    public String referralCode;

    public ReferralCodeRequest(CustomerType customerType, String referralCode) {
        this.customerType = customerType;
        this.referralCode = referralCode;
    }
}
