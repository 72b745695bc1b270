/*
 * Puts the address and the customer type into an AddressDetailsRequest, sends it with
 * loadAddressDetails and returns the server's AddressResponse unchanged, with no status check; a
 * RestError from the service reaches the caller.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressDetailsRequest;

import org.brooth.jeta.log.Log;

/**
 * Completes an address known only by its caption or place id, such as an autocomplete suggestion
 * or a contact's address, with its position.
 */
public class LoadAddressDetailsAction extends ClientRestAction<AddressResponse> {

    /**
     * Filled by LoadAddressDetailsAction_Metacode.applyLogger. It is used on the first line of
     * execute, so it must be set before the action runs.
     */
    @Log("LoadAddressDetailsAction")
    protected Logger logger;

    /**
     * Sent as it is. A null address throws NullPointerException at getCaption, before any request
     * is made.
     */
    private Address address;
    private CustomerType customerType;

    public LoadAddressDetailsAction(Address address, CustomerType customerType) {
        this.address = address;
        this.customerType = customerType;
    }

    @Override
    protected AddressResponse execute(ClientRestManager rest) throws RestError {
        logger.d("load details of '%s'", address.getCaption());
        AddressDetailsRequest request = new AddressDetailsRequest();
        request.customerType = customerType;
        request.address = address;
        return rest.getService(AddressRestService.class).loadAddressDetails(request);
    }
}
