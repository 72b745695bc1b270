/*
 * Base for job requests, adding a request id, an operation type and a used job id to the customer
 * type.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking;

import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;

import java.util.UUID;

public class BaseJobRequest extends CustomerRequest {
    public UUID requestId;
    public BookingOperationType operationType;
    public UUID usedJobId;
}
