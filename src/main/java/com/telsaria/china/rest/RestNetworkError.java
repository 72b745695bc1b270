package com.telsaria.china.rest;

/**
 * The request did not reach the server or its answer did not arrive.
 */
public class RestNetworkError extends RestError {

    public RestNetworkError(String message) {
        super(message);
    }

    /**
     * Wraps the underlying failure, e.g. the RetrofitError passed on by RestErrorHandler.
     */
    public RestNetworkError(Throwable cause) {
        super(cause);
    }
}
