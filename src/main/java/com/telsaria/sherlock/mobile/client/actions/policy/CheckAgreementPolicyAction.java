package com.telsaria.sherlock.mobile.client.actions.policy;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PolicyRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.policy.PolicyAgreementResponse;

/**
 * Asks the server whether the logged-in retail customer has accepted the current terms and privacy
 * policy; when not, the answer carries the settings with the links to show.
 */
public class CheckAgreementPolicyAction extends ClientRestAction<PolicyAgreementResponse> {

    @Override
    protected PolicyAgreementResponse execute(ClientRestManager rest) throws RestError {
        CustomerRequest request = new CustomerRequest();
        // Always RETAIL. This action takes no customer type, so the check is made only for that
        // type.
        request.customerType = CustomerType.RETAIL;
        return rest.getService(PolicyRestService.class).checkAgreementPolicy(request);
    }
}
