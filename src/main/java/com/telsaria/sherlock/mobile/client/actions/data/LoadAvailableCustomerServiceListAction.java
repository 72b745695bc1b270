/*
 * A services request is built from the customer type and the booking in the JobContext, then sent
 * with DataRestService.loadServices, and the reply is wrapped in a LoadCustomerServiceResponse.
 * For an OK reply with services, an image is first loaded for each service with no stored
 * descriptor, then GetServiceItemsAction builds the items from the stored files. The injected
 * executor runs these nested actions, so it must be set before execute.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.resources.GetFileDescriptorByEntityIdAction;
import com.telsaria.sherlock.mobile.client.actions.resources.LoadServiceImageAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadCustomerServiceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.util.Collections;

/**
 * Loads the services one customer type can book for the route and time of a booking, each with
 * its image.
 */
public class LoadAvailableCustomerServiceListAction extends ClientRestAction<LoadCustomerServiceResponse> {

    @Inject
    protected ActionExecutor executor;

    private CustomerType customerType;
    private JobContext job;

    public LoadAvailableCustomerServiceListAction(CustomerType customerType, JobContext job) {
        this.customerType = customerType;
        this.job = job;
    }

    @Override
    protected LoadCustomerServiceResponse execute(ClientRestManager rest) throws RestError {
        // A missing type or booking throws before any request is sent.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job);

        LoadServicesRequest request = new LoadServicesRequest();
        request.customerTypes = Collections.singletonList(customerType);
        request.pickupAddress = job.getPickupAddress();
        // The last stop is the drop-off only when there are at least two stops. For stops [pickup,
        // via, end], size 3 gives stops.get(2), the end; a single stop sends no drop-off.
        if (job.stops.size() > 1) {
            request.dropoffAddress = job.stops.get(job.stops.size() - 1).address;
        }
        // An ASAP booking sends a null job date; any other booking sends its date.
        request.jobDate = job.asap ? null : job.date;

        LoadServicesResponse servicesResponse = rest.getService(DataRestService.class).loadServices(request);

        LoadCustomerServiceResponse response = new LoadCustomerServiceResponse();
        // A null reply gives an empty response object, not null, with status, message and items
        // left unset.
        if (servicesResponse == null) {
            return response;
        }
        // Status and error message are copied for any non-null reply, so a failed call still
        // carries its message.
        response.status = servicesResponse.status;
        response.errorMessage = servicesResponse.errorMessage;
        if (servicesResponse.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(servicesResponse.services)) {
            for (JobService service : servicesResponse.services) {
                // Only services without a stored descriptor trigger LoadServiceImageAction. The
                // items are built after all of these loads have run.
                if (executor.execute(new GetFileDescriptorByEntityIdAction(service.serverEntityId)) == null) {
                    executor.execute(new LoadServiceImageAction(service.serverEntityId));
                }
            }
            // serviceItems stays unset when the status is not OK or the service list is empty.
            response.serviceItems = executor.execute(new GetServiceItemsAction(servicesResponse.services));
        }
        return response;
    }
}
