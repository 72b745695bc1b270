package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The type of the value a special instruction asks for.
 */
public enum InstructionParameterType {
    /**
     * A null type, rather than a constant, means no value is asked for.
     */
    STRING,
    ENUM,
    INTEGER,
    FLOAT,
    DATE
}
