package com.telsaria.sherlock.mobile.client.rest.pojo.address.airport;

/**
 * Only the query is sent; there is no customer type, since this does not extend CustomerRequest.
 */
public class AirlineListRequest {
    /**
     * Part of an airline's name or code.
     */
    public String query;
}
