package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import com.telsaria.sherlock.mobile.client.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.dto.rate.SurveyDto;
import com.telsaria.sherlock.mobile.client.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rating of one booking while it is being made, kept under "SURVEY_CONTEXT" in the storage
 * bean: the booking, its survey with one answer per question, the chosen rating, and the tips
 * offered with the one picked.
 */
public class SurveyContext implements Serializable {

    public BookingDetails bookingDetails;
    public SurveyDto survey;
    public List<AnswerDto> answers = new ArrayList<>();
    /**
     * Stays null until a rating is chosen.
     */
    public Integer rating;
    public List<TipsDto> tipsRange;
    public TipsDto selectedTip;

    /**
     * One empty answer is added per question, in the same order as survey.questions. A null survey
     * or question list leaves answers empty.
     */
    public SurveyContext(BookingDetails bookingDetails, SurveyDto survey, List<TipsDto> tipsRange) {
        this.bookingDetails = bookingDetails;
        this.survey = survey;
        this.tipsRange = tipsRange;
        if (survey != null && survey.questions != null) {
            for (int i = 0; i < survey.questions.size(); i++) {
                answers.add(new AnswerDto());
            }
        }
    }
}
