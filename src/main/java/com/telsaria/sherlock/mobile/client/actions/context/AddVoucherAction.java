/*
 * Stores the voucher on the job exactly as given, with no check. Nothing else on the job, such as
 * the loyalty card, is touched.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;

/**
 * Sets the voucher the job is discounted with; null removes it.
 */
public class AddVoucherAction extends Action<Void> {

    private JobContext job;
    private Voucher voucher;

    public AddVoucherAction(JobContext job, Voucher voucher) {
        this.job = job;
        this.voucher = voucher;
    }

    @Override
    protected Void execute() {
        job.voucher = voucher;
        return null;
    }
}
