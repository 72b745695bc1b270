package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;

/**
 * Sets how the passenger arrives (flight, train or ship and its time) at one of the job's stops.
 */
public class SetArrivalDetailsAction extends Action<Void> {

    private JobContext job;
    private ArrivalDetails arrivalDetails;
    private int stopIndex;

    public SetArrivalDetailsAction(JobContext job, ArrivalDetails arrivalDetails, int stopIndex) {
        this.job = job;
        this.arrivalDetails = arrivalDetails;
        this.stopIndex = stopIndex;
    }

    @Override
    protected Void execute() {
        // stopIndex must point at an existing stop. Unlike EditStopAction, nothing is appended
        // here; an out-of-range index throws IndexOutOfBoundsException.
        job.stops.get(stopIndex).arrivalDetails = arrivalDetails;
        return null;
    }
}
