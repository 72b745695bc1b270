package com.telsaria.china.actions.rest;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;

/**
 * Outcome of a {@link RestAction}: the value on success, otherwise the network or server error.
 */
public class RestActionResult<T> {

    public T value;
    public RestNetworkError networkError;
    public RestServerError serverError;

    public RestActionResult() {
    }

    public RestActionResult(T value) {
        this.value = value;
    }

    /**
     * Success means no error was set; value may still be null.
     */
    public boolean isSuccessful() {
        return networkError == null && serverError == null;
    }

    /**
     * The error the action ended with, the network one first; null on success.
     */
    public RestError getError() {
        // If both errors are set, the network error wins.
        return networkError != null ? networkError : serverError;
    }

    @Override
    public String toString() {
        return "RestActionResult{" +
                "value=" + value +
                ", networkError=" + networkError +
                ", serverError=" + serverError +
                '}';
    }
}
