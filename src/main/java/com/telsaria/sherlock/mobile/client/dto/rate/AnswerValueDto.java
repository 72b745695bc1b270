package com.telsaria.sherlock.mobile.client.dto.rate;

import java.io.Serializable;

/**
 * One choice of a survey question: its code and the text shown for it.
 */
public class AnswerValueDto implements Serializable {
    /**
     * code is what an answer carries back, and value is the text shown.
     */
    public String code;
    public String value;
}
