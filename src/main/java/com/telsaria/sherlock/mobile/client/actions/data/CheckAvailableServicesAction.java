/*
 * Both constructor values must be set before execute runs. It fails fast on a null, sends one
 * checkServices request through DataRestService and hands back the reply, including a null one.
 * Nothing is stored locally, and the action keeps no state between calls beyond the two values it
 * was built with.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.DataRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesResponse;

/**
 * Asks the server whether any service of a customer type is available at a pickup address. The
 * answer carries the address checked, the server's own when it sent one.
 */
public class CheckAvailableServicesAction extends ClientRestAction<CheckServicesResponse> {

    private CustomerType customerType;
    private Address pickupAddress;

    public CheckAvailableServicesAction(CustomerType customerType, Address pickupAddress) {
        this.customerType = customerType;
        this.pickupAddress = pickupAddress;
    }

    @Override
    protected CheckServicesResponse execute(ClientRestManager rest) throws RestError {
        // Either missing value throws NullPointerException before any request is built or sent.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(pickupAddress);

        CheckServicesRequest request = new CheckServicesRequest();
        request.customerType = customerType;
        request.address = pickupAddress;

        CheckServicesResponse response = rest.getService(DataRestService.class).checkServices(request);
        // A null reply is returned as is. Only a reply with no address of its own gets the pickup
        // address that was sent, so an address from the server is never overwritten.
        if (response != null && response.address == null) {
            response.address = pickupAddress;
        }
        return response;
    }
}
