package com.telsaria.sherlock.mobile.client.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;

import java.util.Date;

/**
 * Carries the customer types to list together with the date for a changes-only request.
 */
public class LoadFavouriteAddressListRequest extends CustomerDataRequest {
    /**
     * Null asks for the whole list; otherwise the server answers with addresses only when the list
     * changed after this date.
     */
    public Date lastUpdateDate;
}
