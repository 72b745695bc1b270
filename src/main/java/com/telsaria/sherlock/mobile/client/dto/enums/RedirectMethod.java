package com.telsaria.sherlock.mobile.client.dto.enums;

/**
 * The HTTP method a redirect step is opened with.
 */
public enum RedirectMethod {
    GET,
    /**
     * The constant names equal the HTTP method names, so name() gives the method.
     */
    POST
}
