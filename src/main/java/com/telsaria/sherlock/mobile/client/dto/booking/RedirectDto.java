/*
 * Carries a redirect's url, method, parameter map and HTML as public fields, set one by one after
 * the no-argument constructor.
 */
package com.telsaria.sherlock.mobile.client.dto.booking;

import com.telsaria.sherlock.mobile.client.dto.enums.RedirectMethod;

import java.io.Serializable;
import java.util.HashMap;

public class RedirectDto implements Serializable {
    public String html;
    public RedirectMethod method;
    public HashMap<String, String> params;
    public String url;

    public RedirectDto() {
    }
}
