/*
 * Sends the policy acceptance for the retail customer type and returns the server's answer without
 * storing anything locally.
 */
package com.telsaria.sherlock.mobile.client.actions.policy;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PolicyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;

/**
 * Records on the server that the logged-in retail customer accepted the current terms and privacy
 * policy.
 */
public class AcceptAgreementPolicyAction extends ClientRestAction<PolicyAgreementResponse> {

    @Override
    protected PolicyAgreementResponse execute(ClientRestManager rest) throws RestError {
        CustomerRequest request = new CustomerRequest();
        // Fixed to RETAIL: the action takes no constructor arguments, so it cannot accept the
        // policy for another customer type.
        request.customerType = CustomerType.RETAIL;
        // A null or non-OK answer is passed to the caller unchanged.
        return rest.getService(PolicyRestService.class).acceptAgreementPolicy(request);
    }
}
