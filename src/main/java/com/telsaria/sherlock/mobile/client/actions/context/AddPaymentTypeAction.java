/*
 * Records how the job is paid, and keeps the chosen card and PayPal account only while the payment
 * type stays the same. The old type on the job is compared with the new one before it is
 * overwritten.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.google.common.base.Objects;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;

import org.brooth.jeta.log.Log;

/**
 * Sets how the job is paid. A card or PayPal account chosen for another payment type is dropped.
 */
public class AddPaymentTypeAction extends Action<Void> {

    @Log("AddPaymentTypeAction")
    protected Logger logger;

    private JobContext job;
    private PaymentType paymentType;

    public AddPaymentTypeAction(JobContext job, PaymentType paymentType) {
        this.job = job;
        this.paymentType = paymentType;
    }

    @Override
    protected Void execute() {
        logger.d("payment type %s", paymentType != null ? paymentType.code : null);
        // This must be read before the assignment below, because the comparison needs the old
        // type.
        PaymentType previousPaymentType = job.paymentTypePojo;
        // Card and PayPal account survive only when both types are set and their codes match under
        // Guava's null-safe equality. Choosing code X again after X keeps them; switching from X
        // to Y, or passing null, clears both.
        if (previousPaymentType == null || paymentType == null
                || !Objects.equal(previousPaymentType.code, paymentType.code)) {
            job.creditCard = null;
            job.payPalAccount = null;
        }
        job.paymentTypePojo = paymentType;
        return null;
    }
}
