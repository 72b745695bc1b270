/*
 * Sends the query string to the address service's airline lookup and returns the server's answer
 * unchanged, with no local storage involved.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.AirlineListRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.AirlineListResponse;

/**
 * The airlines whose name or code matches the query.
 */
public class LoadAirlineListAction extends ClientRestAction<AirlineListResponse> {

    private String query;

    public LoadAirlineListAction(String query) {
        this.query = query;
    }

    @Override
    protected AirlineListResponse execute(ClientRestManager rest) throws RestError {
        AirlineListRequest request = new AirlineListRequest();
        // The query is passed on as given, with no trimming or blank check.
        request.query = query;
        return rest.getService(AddressRestService.class).loadAirlines(request);
    }
}
