package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;

import java.util.Date;

/**
 * The model of the booking details screens; a subclass of the screen may supply its own.
 */
public class JobActiveModel extends ActiveModel {

    public void calculateDelay(JobContext job, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new CalculateDelayAction(job, customerType), "calculate-delay", 37));
    }

    public void calculatePrice(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date) {
        execute(this, new ActiveModelTask<>(new CalculatePriceAction(job, customerType, service, asap, date),
                "calculate-price", 54));
    }

    public void confirmJob(JobContext job, CustomerType customerType, boolean testMode) {
        execute(this, new ActiveModelTask<>(new ConfirmJobAction(job, customerType, testMode, null), "confirm-job", 59));
    }

    public void makeOffer(JobContext job, JobService service, Price price, CustomerType customerType, boolean asap,
                          Date scheduledTime) {
        execute(this, new ActiveModelTask<>(new MakeOfferAction(job, service, price, customerType, asap, scheduledTime),
                "make-offer", 61));
    }
}
