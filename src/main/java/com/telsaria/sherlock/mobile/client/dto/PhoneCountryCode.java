package com.telsaria.sherlock.mobile.client.dto;

import java.io.Serializable;

/**
 * A country with its region code (such as "GB") and its international dialling code.
 */
public class PhoneCountryCode implements Serializable {
    public String countryCode;
    public String countryName;
    /**
     * phoneCode holds digits only, without a "+": 44 for "GB".
     */
    public int phoneCode;
}
