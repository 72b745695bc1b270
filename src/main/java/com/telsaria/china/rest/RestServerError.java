package com.telsaria.china.rest;

/**
 * The server answered with an error status or a body that could not be read. The cause carries
 * the server's answer, e.g. "401 Unauthorized".
 */
public class RestServerError extends RestError {

    private final int status;

    /**
     * For a failure whose HTTP status is unknown; getStatus then returns 0.
     */
    public RestServerError(Throwable cause) {
        this(cause, 0);
    }

    public RestServerError(Throwable cause, int status) {
        super(cause);
        this.status = status;
    }

    /**
     * HTTP status of the answer, 0 when there was none.
     */
    public int getStatus() {
        return status;
    }
}
