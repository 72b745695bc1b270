/*
 * execute sends the customer types, addresses and job date to the data service. On an OK answer it
 * replaces the stored services of those types with the received ones inside one transaction, then
 * fetches images that have no file descriptor yet and prunes unused descriptors.
 * deleteAvailableServices, with bookingServiceIds as its subquery, runs in that transaction before
 * any insert. dbManager must be injected before an OK answer arrives, and logger before an image
 * is fetched.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.resources.DeleteNotUsedFileDescriptorAction;
import com.telsaria.sherlock.mobile.client.actions.resources.GetFileDescriptorByEntityIdAction;
import com.telsaria.sherlock.mobile.client.actions.resources.LoadServiceImageAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.stmt.QueryBuilder;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Loads the services available at a pickup address for the logged-in customer types, stores them
 * as the available services (with their images) and answers with the address searched for, so a
 * caller can drop an answer for an address it has left since.
 */
public class LoadAvailableServiceListAction extends ClientRestAction<LoadServicesResponse> {

    @Inject
    protected DbManager dbManager;
    @Log("LoadAvailableServiceListAction")
    protected Logger logger;

    /**
     * Pickup, drop-off and date are passed to the server unchanged, and the pickup address is also
     * copied into the answer.
     */
    private Address pickupAddress;
    private Address dropoffAddress;
    private Date jobDate;

    public LoadAvailableServiceListAction(Address pickupAddress, Address dropoffAddress, Date jobDate) {
        this.pickupAddress = pickupAddress;
        this.dropoffAddress = dropoffAddress;
        this.jobDate = jobDate;
    }

    @Override
    protected LoadServicesResponse execute(ClientRestManager rest) throws RestError {
        // When there are no login customer types, the request falls back to a one-element list
        // with the last active type, so the list sent is not empty.
        List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
        if (ArrayUtils.isEmpty(customerTypes)) {
            customerTypes = Collections.singletonList(ProfileUtils.getLastActiveCustomerType());
        }

        LoadServicesRequest request = new LoadServicesRequest();
        request.customerTypes = customerTypes;
        request.pickupAddress = pickupAddress;
        request.dropoffAddress = dropoffAddress;
        request.jobDate = jobDate;

        // A null answer returns null at once, with nothing stored or deleted.
        final LoadServicesResponse response = rest.getService(DataRestService.class).loadServices(request);
        if (response == null) {
            return null;
        }
        // This is set before the status check, so error answers carry the searched address too.
        response.searchAddress = pickupAddress;

        if (response.status == ResponseStatus.OK) {
            // The anonymous Callable can only capture a final variable, and customerTypes may have
            // been reassigned above.
            final List<CustomerType> storedTypes = customerTypes;
            try {
                // Deleting first, inside the same transaction as the inserts, keeps the old and
                // new services of these types from mixing.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        deleteAvailableServices(storedTypes);
                        // An OK answer with no services still clears the stored services of these
                        // types.
                        if (ArrayUtils.isNotEmpty(response.services)) {
                            for (JobService service : response.services) {
                                // Each service, and each nested settings object that is present,
                                // gets its id from genarateId before cascadeCreate writes the
                                // tree.
                                service.genarateId();
                                if (service.routeSettings != null) {
                                    service.routeSettings.genarateId();
                                }
                                if (service.capacityRequirementsSettings != null) {
                                    service.capacityRequirementsSettings.genarateId();
                                }
                                dbManager.cascadeCreate(service);
                            }
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                // A database failure escapes unchecked, so no image is fetched.
                throw new RuntimeException(e);
            }

            if (ArrayUtils.isNotEmpty(response.services)) {
                for (JobService service : response.services) {
                    // An image is fetched only for a service whose server entity id has no file
                    // descriptor yet. For example, of three services where one already has a
                    // descriptor, two images are loaded.
                    if (executeAction(new GetFileDescriptorByEntityIdAction(service.serverEntityId)) == null) {
                        logger.d("loading image of service '%s'", service.caption);
                        executeAction(new LoadServiceImageAction(service.serverEntityId));
                    }
                }
            }
            // This runs on every OK answer, even one with no services.
            executeAction(new DeleteNotUsedFileDescriptorAction());
        }
        // Non-OK answers come back without anything being stored, but with searchAddress set.
        return response;
    }

    /**
     * Services kept by stored bookings stay.
     */
    private void deleteAvailableServices(List<CustomerType> customerTypes) throws SQLException {
        // Example: with types [A], an A service that a stored booking points at stays, an A
        // service no booking uses is deleted, and a B service is not touched.
        List<JobService> services = dbManager.getDao(JobService.class)
                .queryBuilder()
                .where()
                .in("CUSTOMER_TYPE", customerTypes)
                .and()
                .notIn("ID", bookingServiceIds())
                .query();
        for (JobService service : services) {
            // Matches are removed one at a time with cascadeDelete.
            dbManager.cascadeDelete(service);
        }
    }

    /**
     * The services of stored bookings; bookings without a service are left out, as a null among
     * the ids would make NOT IN match nothing.
     */
    private QueryBuilder<BookingDetails, UUID> bookingServiceIds() throws SQLException {
        // This is used as a subquery, so only the SERVICE_ID column is selected.
        QueryBuilder<BookingDetails, UUID> queryBuilder = dbManager.getDao(BookingDetails.class)
                .queryBuilder()
                .selectColumns("SERVICE_ID");
        queryBuilder.where().isNotNull("SERVICE_ID");
        return queryBuilder;
    }
}
