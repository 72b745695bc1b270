package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

/**
 * Puts the stop at the position; a position past the last stop adds it. A drop-off address ends a
 * destination unknown or as directed route.
 */
public class EditStopAction extends Action<Void> {

    private JobContext job;
    private int position;
    private Stop stop;
    private AddressSearchType addressSearchType;

    public EditStopAction(JobContext job, int position, Stop stop, AddressSearchType addressSearchType) {
        this.job = job;
        this.position = position;
        this.stop = stop;
        this.addressSearchType = addressSearchType;
    }

    @Override
    protected Void execute() {
        // Any position at or past the end appends. Position 5 on a two-stop list adds a third
        // stop, not a sixth; a negative position makes set throw.
        if (position < job.stops.size()) {
            job.stops.set(position, stop);
        } else {
            job.stops.add(stop);
        }
        // Only a drop-off ends the special route. Editing a pickup keeps it, and a job without
        // route info stays without one.
        if (addressSearchType == AddressSearchType.DROPOFF && job.routeInfo != null) {
            job.routeInfo.destinationUnknown = false;
            job.routeInfo.asDirected = false;
            job.routeInfo.asDirectedMinutes = null;
        }
        return null;
    }
}
