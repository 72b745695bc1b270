/*
 * Customer request for a survey: its id, a skipped flag, a boxed rate that can stay null, and a
 * list of answers.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.List;
import java.util.UUID;

public class ConfirmSurveyRequest extends CustomerRequest {
    public UUID surveyId;
    public boolean skipped;
    public Integer rate;
    public List<AnswerDto> answers;
}
