package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

/**
 * Adds a stop before the job's drop-off. A job without a drop-off (destination unknown or as
 * directed) gets the stop at the end.
 */
public class AddIntermediateStopAction extends Action<Void> {

    private JobContext job;
    private Stop stop;

    public AddIntermediateStopAction(JobContext job, Stop stop) {
        this.job = job;
        this.stop = stop;
    }

    @Override
    protected Void execute() {
        // With a single stop, or with the destination unknown or as directed, there is no
        // drop-off. A null routeInfo counts as having one when there are two or more stops.
        boolean hasDropoff = job.stops.size() > 1
                && (job.routeInfo == null || (!job.routeInfo.destinationUnknown && !job.routeInfo.asDirected));
        if (hasDropoff) {
            // Stops [A, B] with a known destination become [A, stop, B]. Stops [A], or [A, B] as
            // directed, become [..., stop].
            job.stops.add(job.stops.size() - 1, stop);
        } else {
            job.stops.add(stop);
        }
        return null;
    }
}
