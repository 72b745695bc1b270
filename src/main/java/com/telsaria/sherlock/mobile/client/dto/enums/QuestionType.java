package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The kind of answer a survey question expects.
 */
public enum QuestionType {
    STRING,
    INTEGER,
    FLOAT,
    DATE,
    ENUM,
    BOOLEAN,
    /**
     * A SIMPLE question is answered with SimpleAnswer and a BOOLEAN one with BooleanAnswer.
     */
    SIMPLE
}
