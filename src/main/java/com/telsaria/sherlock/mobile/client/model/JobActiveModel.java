/*
 * Starts the booking details actions (delay, price, confirmation and offer) as ActiveModel tasks.
 * Each runs under its fixed id from C.tasks, so the screen's observers match results by that id.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.app.C;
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
        // Observers pick up the result on C.tasks.CALCULATE_DELAY; calling again before the first
        // run ends adds a second task under the same id.
        execute(this, new ActiveModelTask<>(new CalculateDelayAction(job, customerType), "calculate-delay", C.tasks.CALCULATE_DELAY));
    }

    public void calculatePrice(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date) {
        // asap and date are both passed to the action; how date is used when asap is true is left
        // to the action.
        execute(this, new ActiveModelTask<>(new CalculatePriceAction(job, customerType, service, asap, date),
                "calculate-price", C.tasks.CALCULATE_PRICE));
    }

    public void confirmJob(JobContext job, CustomerType customerType, boolean testMode) {
        // The action's fourth argument is always null here.
        execute(this, new ActiveModelTask<>(new ConfirmJobAction(job, customerType, testMode, null), "confirm-job", C.tasks.CONFIRM_JOB));
    }

    public void makeOffer(JobContext job, JobService service, Price price, CustomerType customerType, boolean asap,
                          Date scheduledTime) {
        // The service, price and time go to the action as given, and the result reports under
        // C.tasks.MAKE_OFFER.
        execute(this, new ActiveModelTask<>(new MakeOfferAction(job, service, price, customerType, asap, scheduledTime),
                "make-offer", C.tasks.MAKE_OFFER));
    }
}
