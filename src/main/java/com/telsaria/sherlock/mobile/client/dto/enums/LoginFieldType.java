package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The fields a corporate login asks for.
 */
public enum LoginFieldType {
    ACCOUNT,
    PIN,
    /**
     * For CALLER, the offered values are held in LoginField.contacts.
     */
    CALLER
}
