/*
 * Abstract base for booking history entries, adding public booking fields on top of CustomerDto.
 * asap is a primitive, so it reads false when never set, while date and the entity references stay
 * null.
 */
package com.telsaria.sherlock.mobile.client.dto.history;

import com.telsaria.sherlock.mobile.client.dto.CustomerDto;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;

import java.util.Date;
import java.util.UUID;

public abstract class BaseBookingDto extends CustomerDto {

    public UUID id;
    public String number;
    public BookingStatus status;
    public Date date;
    public boolean asap;

    public JobService service;
    public RouteInfo routeInfo;
    public Driver driver;
}
