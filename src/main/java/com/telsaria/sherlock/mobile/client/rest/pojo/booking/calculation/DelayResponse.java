/*
 * Reply with a delay and an offered job service. Because delay is an Integer, it can be null.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class DelayResponse extends BaseResponse {
    public Integer delay;
    public JobService offerService;
}
