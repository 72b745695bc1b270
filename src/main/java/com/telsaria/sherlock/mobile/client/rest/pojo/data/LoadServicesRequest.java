/*
 * Customer data request carrying pickup and drop-off addresses and a job date, each null until the
 * caller sets it.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;

import java.util.Date;

public class LoadServicesRequest extends CustomerDataRequest {
    public Address pickupAddress;
    public Address dropoffAddress;
    public Date jobDate;
}
