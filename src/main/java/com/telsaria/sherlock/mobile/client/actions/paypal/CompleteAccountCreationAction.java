/*
 * Finishes linking a PayPal account on the server, then mirrors the returned account in the local
 * database. The request carries the customer type and the feedback object exactly as given. The
 * database is touched only when the response is OK and contains an account. The local copy is
 * matched by customer type plus server entity id, so running the action twice for the same account
 * inserts it once.
 */
package com.telsaria.sherlock.mobile.client.actions.paypal;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.CompleteAccountCreationRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.paypal.PayPalResponse;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;

/**
 * Completes linking a PayPal account with what the PayPal page sent back, and stores the new
 * account with the customer type's accounts unless it is stored already.
 */
public class CompleteAccountCreationAction extends ClientRestAction<PayPalResponse> {

    /**
     * Set by CompleteAccountCreationAction_Metacode; while it is null, a successful response fails
     * at the database lookup.
     */
    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;
    private PayPalFeedbackDto feedback;

    public CompleteAccountCreationAction(CustomerType customerType, PayPalFeedbackDto feedback) {
        this.customerType = customerType;
        this.feedback = feedback;
    }

    @Override
    protected PayPalResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(customerType);

        CompleteAccountCreationRequest request = new CompleteAccountCreationRequest();
        request.customerType = customerType;
        request.feedback = feedback;

        PayPalResponse response = rest.getService(PayPalRestService.class).completeAccountCreation(request);
        // A null response, any non-OK status or a missing account skips the local write, and the
        // response is still returned.
        if (response != null && response.status == ResponseStatus.OK && response.account != null) {
            try {
                // Looks for a row with the same customer type and server id; when several match,
                // queryForFirst returns just one of them.
                PayPalAccount stored = dbManager.getDao(PayPalAccount.class)
                        .queryBuilder()
                        .where()
                        .eq("CUSTOMER_TYPE", customerType)
                        .and()
                        .eq("SERVER_ENTITY_ID", response.account.serverEntityId)
                        .queryForFirst();
                if (stored == null) {
                    // Stamped before the insert so the stored row matches customer-type queries
                    // such as the one above.
                    response.account.customerType = customerType;
                    // Runs before cascadeCreate, so whatever it sets on the account is part of the
                    // inserted row.
                    response.account.genarateId();
                    dbManager.cascadeCreate(response.account);
                }
            } catch (SQLException e) {
                // A database failure escapes as an unchecked exception instead of a RestError, and
                // the server side has already completed by then.
                throw new RuntimeException(e);
            }
        }
        // The caller gets the server response whether or not a row was inserted.
        return response;
    }
}
