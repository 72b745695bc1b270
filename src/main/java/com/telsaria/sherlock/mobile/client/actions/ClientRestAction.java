package com.telsaria.sherlock.mobile.client.actions;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Base of the actions that call the booking server. The scope's REST manager is the client one,
 * which renews an expired session and sends the failed call again.
 */
public abstract class ClientRestAction<T> extends RestAction<T> {

    @Log("ClientRestAction")
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    @Inject
    protected EventBus bus;

    @Override
    protected T execute(RestManager rest) throws RestError {
        // The cast throws ClassCastException if the scope supplies any other RestManager.
        // Subclasses implement the overload below, which takes the client manager.
        return execute((ClientRestManager) rest);
    }

    protected abstract T execute(ClientRestManager rest) throws RestError;

    /**
     * Published when a stored login can't be renewed; the message is the server's error text.
     */
    public static class ReloginFailedMessage extends BaseMessage {
        /**
         * The customer type whose stored login could not be renewed.
         */
        public final CustomerType invalidCustomerType;

        public ReloginFailedMessage(String message, CustomerType invalidCustomerType) {
            // The message is sent with C.context.ACCOUNT_ON_HOLD as its first argument, and the
            // server's error text as the second.
            super(C.context.ACCOUNT_ON_HOLD, message);
            this.invalidCustomerType = invalidCustomerType;
        }
    }
}
