package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;

/**
 * Sets the loyalty card the job is discounted with; null removes it.
 */
public class AddLoyaltyCardAction extends Action<Void> {

    private JobContext job;
    private LoyaltyCard card;

    public AddLoyaltyCardAction(JobContext job, LoyaltyCard card) {
        this.job = job;
        this.card = card;
    }

    @Override
    protected Void execute() {
        // The card replaces any earlier one; the voucher, payment type and every other job field
        // stay as they were.
        job.loyaltyCard = card;
        return null;
    }
}
