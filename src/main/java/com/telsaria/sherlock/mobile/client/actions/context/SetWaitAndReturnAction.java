package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;

/**
 * Turns on or off the driver waiting at the destination and taking the passenger back.
 */
public class SetWaitAndReturnAction extends Action<Void> {

    private JobContext job;
    private boolean waitAndReturn;

    public SetWaitAndReturnAction(JobContext job, boolean waitAndReturn) {
        this.job = job;
        this.waitAndReturn = waitAndReturn;
    }

    @Override
    protected Void execute() {
        // Route info is created when it is missing so the flag can be stored; the other fields of
        // an existing RouteInfo are kept.
        if (job.routeInfo == null) {
            job.routeInfo = new RouteInfo();
        }
        job.routeInfo.waitAndReturn = waitAndReturn;
        return null;
    }
}
