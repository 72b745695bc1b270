/*
 * Response that adds one survey object to the base response.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.dto.rate.SurveyDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class SurveyResponse extends BaseResponse {
    public SurveyDto survey;
}
