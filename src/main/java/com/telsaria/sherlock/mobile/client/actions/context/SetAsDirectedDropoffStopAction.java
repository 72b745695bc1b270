package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;

import org.brooth.jeta.inject.Inject;

/**
 * Makes the job book the car for a number of minutes instead of going to a destination. The stop
 * being edited, if any, is the drop-off this replaces; the pickup is never removed.
 */
public class SetAsDirectedDropoffStopAction extends Action<Void> {

    @Inject
    protected Logger logger;

    private JobContext job;
    private Integer editStopPosition;
    private int minutes;

    public SetAsDirectedDropoffStopAction(JobContext job, Integer editStopPosition, int minutes) {
        this.job = job;
        this.editStopPosition = editStopPosition;
        this.minutes = minutes;
    }

    @Override
    protected Void execute() {
        logger.d("as directed for %d minutes, replacing stop %s", minutes, editStopPosition);
        // Position 0 is the pickup and is never removed; null means no stop was being edited, and
        // an index past the end is ignored. With stops A, B and C and position 2, C goes.
        if (editStopPosition != null && editStopPosition > 0 && editStopPosition < job.stops.size()) {
            job.stops.remove((int) editStopPosition);
        }
        if (job.routeInfo == null) {
            job.routeInfo = new RouteInfo();
        }
        job.routeInfo.asDirected = true;
        job.routeInfo.asDirectedMinutes = minutes;
        // The two special routes exclude each other, so destination unknown is switched off.
        job.routeInfo.destinationUnknown = false;
        return null;
    }
}
