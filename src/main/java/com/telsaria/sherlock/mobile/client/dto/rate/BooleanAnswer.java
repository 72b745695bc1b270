package com.telsaria.sherlock.mobile.client.dto.rate;

/**
 * The answers to a BOOLEAN survey question, with the text sent for each.
 */
public enum BooleanAnswer {
    /**
     * The descriptions are lower case, unlike the constant names, so send getDescription(), not
     * name().
     */
    TRUE("true"),
    FALSE("false");

    private final String description;

    BooleanAnswer(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
