/*
 * Builds a fresh job from the injected provider, with a random request id, a copy of the stops and
 * a new route flagged destination unknown. Unlike CreateNewJobAction, its constructor takes the
 * date before the service.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Starts a new job whose destination the passenger tells the driver. No date means the job is for
 * now.
 */
public class CreateDestinationUnknownJobAction extends Action<JobContext> {

    @Inject
    protected Provider<JobContext> jobContextProvider;

    private List<Stop> stops;
    private Date date;
    private JobService service;

    public CreateDestinationUnknownJobAction(List<Stop> stops, Date date, JobService service) {
        this.stops = stops;
        this.date = date;
        this.service = service;
    }

    @Override
    protected JobContext execute() {
        JobContext job = jobContextProvider.get();
        job.requestId = UUID.randomUUID();
        // Copied so that later AddIntermediateStopAction or EditStopAction calls change only the
        // job's own list.
        job.stops = new ArrayList<>(stops);
        job.service = service;
        job.date = date;
        // A null date makes the job asap; any date makes it scheduled.
        job.asap = date == null;
        job.routeInfo = new RouteInfo();
        // Only this flag is set; the as directed fields keep whatever a new RouteInfo starts with.
        job.routeInfo.destinationUnknown = true;
        return job;
    }
}
