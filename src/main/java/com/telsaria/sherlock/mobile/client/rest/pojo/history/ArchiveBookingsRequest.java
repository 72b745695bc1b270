/*
 * Customer data request for a page of bookings: an offset and a limit, both zero by default, plus
 * a last update date.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;

import java.util.Date;

public class ArchiveBookingsRequest extends CustomerDataRequest {
    public Date lastUpdateDate;
    public int offset;
    public int limit;
}
