/*
 * Request body for a delay calculation, adding the pickup stop, the job service, special
 * instructions and the payment type to the fields of BaseJobRequest.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.BaseJobRequest;

import java.util.List;

public class DelayRequest extends BaseJobRequest {
  public Stop pickupStop;
  public JobService service;
  public List<SpecialInstruction> instructions;
  /**
   * The payment type is sent as a free-form string rather than an enum.
   */
  public String paymentType;
}
