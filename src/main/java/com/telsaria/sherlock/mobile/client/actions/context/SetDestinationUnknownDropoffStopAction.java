package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;

import org.brooth.jeta.inject.Inject;

/**
 * Makes the passenger tell the driver the job's destination. The stop being edited, if any, is
 * the drop-off this replaces; the pickup is never removed.
 */
public class SetDestinationUnknownDropoffStopAction extends Action<Void> {

    @Inject
    protected Logger logger;

    private JobContext job;
    private Integer editStopPosition;

    public SetDestinationUnknownDropoffStopAction(JobContext job, Integer editStopPosition) {
        this.job = job;
        this.editStopPosition = editStopPosition;
    }

    @Override
    protected Void execute() {
        logger.d("destination unknown, replacing stop %s", editStopPosition);
        // Position 0 is the pickup and is never removed; null or an index past the end leaves the
        // stops untouched.
        if (editStopPosition != null && editStopPosition > 0 && editStopPosition < job.stops.size()) {
            job.stops.remove((int) editStopPosition);
        }
        if (job.routeInfo == null) {
            job.routeInfo = new RouteInfo();
        }
        job.routeInfo.destinationUnknown = true;
        job.routeInfo.asDirected = false;
        // The minutes are cleared together with the flag so a stale as-directed length cannot
        // outlive that mode.
        job.routeInfo.asDirectedMinutes = null;
        return null;
    }
}
