package com.telsaria.china.rest;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns Retrofit failures into the checked errors the REST services declare: a failed connection
 * into {@link RestNetworkError}, anything the server answered into {@link RestServerError}.
 */
public class RestErrorHandler implements ErrorHandler {

    protected Logger logger;

    public RestErrorHandler() {
        MetaHelper.createLoggers(this);
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // Only a failed connection counts as a network error; HTTP, conversion and unexpected
        // failures all become a RestServerError.
        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            logger.w("network error: %s (%s)", cause.getMessage(), cause.getUrl());
            return new RestNetworkError(cause);
        }

        Response response = cause.getResponse();
        // A failure that came with no response gets status 0, the value RestServerError reports as
        // "no answer".
        int status = response != null ? response.getStatus() : 0;
        logger.w("server error: %s, status %d (%s)", cause.getKind(), status, cause.getUrl());
        return new RestServerError(cause, status);
    }
}
