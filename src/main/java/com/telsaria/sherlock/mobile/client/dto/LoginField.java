package com.telsaria.sherlock.mobile.client.dto;

import com.telsaria.sherlock.mobile.client.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;

import java.io.Serializable;
import java.util.List;

/**
 * A field the corporate login asks for. options are the values offered for it (contacts for the
 * caller field); with mustBeInList only an offered value is accepted. valid is the server's
 * verdict on the value last sent.
 */
public class LoginField implements Serializable {
    public LoginFieldType key;
    public String label;
    public List<String> options;
    /**
     * contacts and options are separate lists. Either may be null.
     */
    public List<Contact> contacts;
    public boolean mustBeInList;
    public String currentValue;
    /**
     * This is false until set, so a new field does not count as valid.
     */
    public boolean valid;
}
