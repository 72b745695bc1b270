package com.telsaria.china.actions.rest;

import com.telsaria.china.actions.Action;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.inject.Inject;

/**
 * An action that talks to the server through the scope's RestManager. A RestError from
 * {@link #execute(RestManager)} ends up in the result instead of being thrown.
 */
public abstract class RestAction<T> extends Action<RestActionResult<T>> {

    @Inject
    protected Lazy<RestManager> restManager;

    protected abstract T execute(RestManager rest) throws RestError;

    protected RestManager getRestManager() {
        // The RestManager is fetched from the scope on the first call.
        return restManager.get();
    }

    @Override
    protected RestActionResult<T> execute() {
        RestActionResult<T> result = new RestActionResult<>();
        try {
            result.value = execute(getRestManager());
        } catch (RestNetworkError e) {
            result.networkError = e;
        } catch (RestServerError e) {
            result.serverError = e;
        } catch (RestError e) {
            // Catches are ordered from the specific types to the general one. Any other RestError
            // is wrapped as a server error, so a result holds only these two kinds.
            result.serverError = new RestServerError(e);
        }
        return result;
    }
}
