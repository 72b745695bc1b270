/*
 * Response pairing a search address with a list of job service entities; neither field has a
 * default, so both start null.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadServicesResponse extends BaseResponse {
    public Address searchAddress;
    public List<JobService> services;
}
