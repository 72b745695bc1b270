package com.telsaria.sherlock.mobile.client.dto.rate;

import com.telsaria.sherlock.mobile.client.dto.enums.QuestionType;

import java.io.Serializable;
import java.util.List;

/**
 * A survey question; values are the choices of an ENUM question.
 */
public class QuestionDto implements Serializable {
    public String text;
    public QuestionType type;
    /**
     * Only ENUM questions use values. For other types the list may be null.
     */
    public List<AnswerValueDto> values;
}
