/*
 * Response with a boxed accepted flag that can be null and initial settings; the polling service
 * publishes it after a check with OK status.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.policy;

import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class PolicyAgreementResponse extends BaseResponse {
    public Boolean accepted;
    public InitialSettingsDto initialSettings;
}
