/*
 * Checks whether the job's booked service is still offered. It fetches the service list for the
 * customer type through GetAvailableServiceListAction and matches entries by server id.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.actions.data.GetAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import org.brooth.jeta.inject.Inject;

import java.util.List;

/**
 * The service among those now available to the customer type that the job is booked with, or
 * null when it is no longer offered.
 */
public class GetBookingAvailableServiceAction extends Action<JobService> {

    @Inject
    protected Logger logger;

    private JobContext job;
    private CustomerType customerType;

    public GetBookingAvailableServiceAction(JobContext job, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
    }

    @Override
    protected JobService execute() {
        // With no booked service there is nothing to look up, so the list is never fetched.
        if (job.service == null) {
            return null;
        }
        List<JobService> services = executeAction(new GetAvailableServiceListAction(customerType));
        for (JobService service : services) {
            // Entries without an id are skipped. The entry from the list is returned, not
            // job.service. Example: for job id 7 and list ids null, 3, 7, the third entry is
            // returned.
            if (service.serverEntityId != null && service.serverEntityId.equals(job.service.serverEntityId)) {
                return service;
            }
        }
        // Also reached when the list is empty or the job's service has no id, since equals(null)
        // is false.
        logger.d("service %s is not available to %s", job.service.serverEntityId, customerType);
        return null;
    }
}
