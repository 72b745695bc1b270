/*
 * A DelayResponse that also carries one JobService in its service field.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

public class CalculateAvailableServiceDelayResponse extends DelayResponse {
    public JobService service;
}
