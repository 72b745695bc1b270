package com.telsaria.sherlock.mobile.client.dto.rate;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * The questionnaire a customer answers when rating a booking; the id goes back with the answers.
 */
public class SurveyDto implements Serializable {
    /**
     * Tells the server which questionnaire the answers below belong to.
     */
    public UUID id;
    /**
     * Kept in the order received; nothing here sorts or checks the questions.
     */
    public List<QuestionDto> questions;
}
