/*
 * Runs the service delay calculation for a booking as an ActiveModel task. Its start and its
 * result reach the model's observers under the task id the caller passes in.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.booking.CalculateAvailableServiceDelayAction;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import java.util.UUID;

public class CalculateModel extends ActiveModel {

    /**
     * The caller picks the task id: the selected service and the other services report under
     * different ids.
     */
    public void calculateAvailableServiceDelay(Address pickupAddress, JobService service, CustomerType customerType,
                                               BookingOperationType operationType, UUID jobId, UUID requestId, int taskId) {
        // The action takes the customer type first, unlike this method's parameters; the fixed
        // name only labels the task in the log.
        execute(this, new ActiveModelTask<>(
                new CalculateAvailableServiceDelayAction(customerType, pickupAddress, service, operationType, jobId, requestId),
                "calculate-available-service-delay", taskId));
    }
}
