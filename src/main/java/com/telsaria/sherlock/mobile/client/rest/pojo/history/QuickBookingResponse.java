/*
 * Response carrying a customer type and a job context; neither has a default, so both start null.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class QuickBookingResponse extends BaseResponse {
    public CustomerType customerType;
    public JobContext job;
}
