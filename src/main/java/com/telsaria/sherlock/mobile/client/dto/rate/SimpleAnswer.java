package com.telsaria.sherlock.mobile.client.dto.rate;

/**
 * The answers to a SIMPLE survey question, with the text sent for each; NOT_AVAILABLE stands for
 * a question left unanswered.
 */
public enum SimpleAnswer {
    YES("yes"),
    NO("no"),
    /**
     * "n/a" is not a constant name, so valueOf cannot read it back.
     */
    NOT_AVAILABLE("n/a");

    private final String description;

    SimpleAnswer(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
