package com.telsaria.sherlock.mobile.client.actions;

import android.app.Application;
import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.actions.registration.LoadSherbookApiKeysAction;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Base of the actions whose calls need the Sherbook API keys: the keys are loaded (or fetched
 * again once they are an hour old) before the call is made, and a call is not made without them.
 */
public abstract class SecurityRestAction<T> extends RestAction<T> {

    @Log("SecurityRestAction")
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected Application app;
    @Inject
    protected RestManager rest;

    @Override
    protected RestManager getRestManager() {
        return rest;
    }

    @Override
    protected RestActionResult<T> execute() {
        // LoadSherbookApiKeysAction runs through this method too. Without this check, it would
        // start itself again on every call.
        if (!(this instanceof LoadSherbookApiKeysAction)) {
            RestActionResult<BaseResponse> keysResult = executeAction(new LoadSherbookApiKeysAction());
            if (!keysResult.isSuccessful()) {
                logger.w("sherbook api keys not loaded, %s not sent", getClass().getSimpleName());
                // No call is made without the keys. The result carries the key load's network or
                // server error, so the caller sees why.
                RestActionResult<T> result = new RestActionResult<>();
                result.networkError = keysResult.networkError;
                result.serverError = keysResult.serverError;
                return result;
            }
        }
        // Reached only when the keys loaded, or when this is the key loading action itself.
        return super.execute();
    }
}
