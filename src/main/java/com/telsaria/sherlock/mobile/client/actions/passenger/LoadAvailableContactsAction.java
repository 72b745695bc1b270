/*
 * Sends a contact search to the passenger REST service and returns the answer as it comes, null
 * included. The only state is the two values handed to the constructor, and nothing is stored
 * locally.
 */
package com.telsaria.sherlock.mobile.client.actions.passenger;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.PassengerRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.LoadAvailableContactsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.passenger.LoadAvailableContactsResponse;

/**
 * Searches the contacts the account of a customer type may book for (its passengers and callers)
 * by a text the customer typed.
 */
public class LoadAvailableContactsAction extends ClientRestAction<LoadAvailableContactsResponse> {

    /**
     * Required: execute throws before any request is built when this is null.
     */
    private CustomerType customerType;
    /**
     * Not checked, so a null or empty text reaches the server as it is.
     */
    private String searchText;

    public LoadAvailableContactsAction(CustomerType customerType, String searchText) {
        this.customerType = customerType;
        this.searchText = searchText;
    }

    @Override
    protected LoadAvailableContactsResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(customerType);

        LoadAvailableContactsRequest request = new LoadAvailableContactsRequest();
        request.customerType = customerType;
        request.searchText = searchText;
        // The service answer is returned without being inspected.
        return rest.getService(PassengerRestService.class).loadAvailableContacts(request);
    }
}
