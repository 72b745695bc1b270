/*
 * Wraps each PayPal account action in an ActiveModelTask with its own name and C.tasks id and
 * hands it to execute from ActiveModel. Adding an account is split into a start call without
 * arguments and a completion call that brings the customer type and the PayPal feedback.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.paypal.CompleteAccountCreationAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.DeletePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.SavePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;

public class PayPalActiveModel extends ActiveModel {

    public void deleteAccount(PayPalAccount account) {
        execute(this, new ActiveModelTask<>(new DeletePayPalAccountAction(account), "delete-paypal-account", C.tasks.DELETE_PAYPAL_ACCOUNT));
    }

    /**
     * Starts adding an account; the server answers with the PayPal page the customer is sent to.
     */
    public void saveAccount() {
        execute(this, new ActiveModelTask<>(new SavePayPalAccountAction(), "save-paypal-account", C.tasks.SAVE_PAYPAL_ACCOUNT));
    }

    /**
     * The feedback is passed as received, with the customer type the account is for.
     */
    public void completeAccountCreation(CustomerType customerType, PayPalFeedbackDto feedback) {
        execute(this, new ActiveModelTask<>(new CompleteAccountCreationAction(customerType, feedback),
                "complete-paypal-account-creation", C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION));
    }
}
