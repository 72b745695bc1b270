package com.telsaria.sherlock.mobile.client.dto;

import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;

import java.io.Serializable;

/**
 * One value entered on the corporate login screens, such as the account number or PIN.
 */
public class AuthFieldValue implements Serializable {
    /**
     * value holds the text as entered for the field named by key.
     */
    public LoginFieldType key;
    public String value;
}
