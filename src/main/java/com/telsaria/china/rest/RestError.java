package com.telsaria.china.rest;

/**
 * A failed REST call: either the server could not be reached ({@link RestNetworkError}) or it
 * answered with an error ({@link RestServerError}).
 */
public abstract class RestError extends Exception {

    public RestError(String message) {
        super(message);
    }

    public RestError(Throwable cause) {
        super(cause);
    }

    public RestError(String message, Throwable cause) {
        super(message, cause);
    }
}
