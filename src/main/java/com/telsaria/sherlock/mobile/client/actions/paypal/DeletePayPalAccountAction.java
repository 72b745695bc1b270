/*
 * Removes a linked PayPal account on the server, then clears its local traces. After an OK
 * response it deletes each stored row that matches the account's customer type and server id. It
 * also drops the default-account preference of that customer type when the preference names this
 * account. Any other response leaves the database and preferences as they were and is returned
 * unchanged.
 */
package com.telsaria.sherlock.mobile.client.actions.paypal;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.DeletePayPalAccountRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.DeletePayPalAccountResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Unlinks a PayPal account on the server and removes the stored copy; when it was the default
 * account of its customer type, the default is forgotten too.
 */
public class DeletePayPalAccountAction extends ClientRestAction<DeletePayPalAccountResponse> {

    /**
     * Set by DeletePayPalAccountAction_Metacode before execute runs.
     */
    @Inject
    protected DbManager dbManager;

    private PayPalAccount account;

    public DeletePayPalAccountAction(PayPalAccount account) {
        this.account = account;
    }

    @Override
    protected DeletePayPalAccountResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(account);
        // The customer type picks both the server request and the preference key below, so it must
        // be set.
        Preconditions.checkNotNull(account.customerType);

        DeletePayPalAccountRequest request = new DeletePayPalAccountRequest();
        request.customerType = account.customerType;
        // Only the server id identifies the account, both in the request and in the local match
        // below.
        request.accountId = account.serverEntityId;

        DeletePayPalAccountResponse response = rest.getService(PayPalRestService.class).deletePayPalAccount(request);
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                // query() rather than queryForFirst, so all duplicate rows for the account are
                // removed; an empty result deletes nothing.
                for (PayPalAccount stored : dbManager.getDao(PayPalAccount.class)
                        .queryBuilder()
                        .where()
                        .eq("CUSTOMER_TYPE", account.customerType)
                        .and()
                        .eq("SERVER_ENTITY_ID", account.serverEntityId)
                        .query()) {
                    dbManager.cascadeDelete(stored);
                }
            } catch (SQLException e) {
                // When this is thrown, the server has already deleted the account, some local rows
                // may remain, and the preference step is skipped.
                throw new RuntimeException(e);
            }

            String defaultAccountKey = ProfileUtils.getPrefsDefaultPayPalAccount(account.customerType);
            // The preference holds the id as text, so the id is compared through String.valueOf;
            // for example, an id 42 matches only a stored value of "42".
            if (String.valueOf(account.serverEntityId).equals(prefs.getString(defaultAccountKey, ""))) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                prefs.edit().remove(defaultAccountKey).apply();
            }
        }
        return response;
    }
}
