/*
 * Stores the account on the job and nothing else. Payment type and card stay as they are, so a
 * later AddPaymentTypeAction with a different code clears this account again.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;

/**
 * Sets the PayPal account the job is paid from.
 */
public class SetPayPalAccountAction extends Action<Void> {

    private JobContext job;
    private PayPalAccount account;

    public SetPayPalAccountAction(JobContext job, PayPalAccount account) {
        this.job = job;
        this.account = account;
    }

    @Override
    protected Void execute() {
        job.payPalAccount = account;
        return null;
    }
}
