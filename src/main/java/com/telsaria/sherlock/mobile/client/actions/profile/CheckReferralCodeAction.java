/*
 * Sends a referral code with its customer type to the profile service's check endpoint and returns
 * the answer unchanged, storing nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ReferralCodeRequest;

/**
 * Asks the server whether the customer may enter the referral code; a refusal carries its
 * REFERRAL_* status.
 */
public class CheckReferralCodeAction extends ClientRestAction<BaseResponse> {

    private CustomerType customerType;
    /**
     * Not checked locally; a null or empty code is left for the server to judge.
     */
    private String referralCode;

    public CheckReferralCodeAction(CustomerType customerType, String referralCode) {
        this.customerType = customerType;
        this.referralCode = referralCode;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // Builds the same request as ApplyInvitationCodeAction, but this endpoint only checks the
        // code and does not apply it.
        return rest.getService(ProfileRestService.class).checkReferralCode(new ReferralCodeRequest(customerType, referralCode));
    }
}
