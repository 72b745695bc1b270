package com.telsaria.sherlock.mobile.client.dto.rate;

import java.io.Serializable;

/**
 * The answer to one survey question: its text and, for a choice, the code of the chosen value.
 */
public class AnswerDto implements Serializable {
    public String text;
    /**
     * For a choice, this matches the code of one of the question's AnswerValueDto values.
     */
    public String answerCode;
}
