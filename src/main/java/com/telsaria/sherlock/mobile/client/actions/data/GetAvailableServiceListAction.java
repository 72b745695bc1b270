package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.j256.ormlite.stmt.QueryBuilder;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Returns the services last loaded as available to one customer type, with their settings. The
 * services that stored bookings keep are not among them. Never null.
 */
public class GetAvailableServiceListAction extends Action<List<JobService>> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailableServiceListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected List<JobService> execute() {
        // Filled from inside the transaction callable, so it is created outside it and the
        // callable returns nothing.
        List<JobService> services = new ArrayList<>();
        try {
            // One transaction, as LoadAvailableServiceListAction replaces the services in one, so
            // the ids and the services read come from the same load.
            dbManager.callInTransaction(() -> {
                // Only ids are read here. Each service is loaded again by cascadeQuery, so its
                // settings come with it.
                List<JobService> serviceIds = dbManager.getDao(JobService.class)
                        .queryBuilder()
                        .selectColumns("ID")
                        .where()
                        .eq("CUSTOMER_TYPE", customerType)
                        .and()
                        .notIn("ID", bookingServiceIds())
                        .query();
                for (JobService serviceId : serviceIds) {
                    JobService service = dbManager.cascadeQuery(JobService.class, serviceId.id);
                    // An id whose service can no longer be loaded is skipped, so the list never
                    // holds null.
                    if (service != null) {
                        services.add(service);
                    }
                }
                return null;
            });
        } catch (SQLException e) {
            // A database error fails the action unchecked instead of returning a partial list.
            throw new RuntimeException(e);
        }
        return services;
    }

    /**
     * The services of stored bookings; bookings without a service are left out, as a null among
     * the ids would make NOT IN match nothing.
     */
    private QueryBuilder<BookingDetails, UUID> bookingServiceIds() throws SQLException {
        QueryBuilder<BookingDetails, UUID> queryBuilder = dbManager.getDao(BookingDetails.class)
                .queryBuilder()
                .selectColumns("SERVICE_ID");
        queryBuilder.where().isNotNull("SERVICE_ID");
        return queryBuilder;
    }
}
