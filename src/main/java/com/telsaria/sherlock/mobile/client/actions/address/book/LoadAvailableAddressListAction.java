/*
 * Asks the address book service for the addresses available to one customer type and, on an OK
 * answer, keeps the whole response in the storage bean under the key AVAILABLE_ADDRESSES.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.util.Collections;

/**
 * Loads the addresses a customer type with restricted bookings may use and keeps them in the
 * storage bean for the rest of the session.
 */
public class LoadAvailableAddressListAction extends ClientRestAction<LoadAvailableAddressListResponse> {

    @Inject
    protected StorageBean storageBean;

    private CustomerType customerType;

    public LoadAvailableAddressListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected LoadAvailableAddressListResponse execute(ClientRestManager rest) throws RestError {
        CustomerDataRequest request = new CustomerDataRequest();
        // The request always names exactly one customer type, though the field is a list.
        request.customerTypes = Collections.singletonList(customerType);

        LoadAvailableAddressListResponse response =
                rest.getService(AddressBookRestService.class).loadAvailableAddresses(request);
        // A null or non-OK answer is returned as it is, and store is not called, so nothing under
        // that key is replaced by a failed answer.
        if (response != null && response.status == ResponseStatus.OK) {
            storageBean.store("AVAILABLE_ADDRESSES", response);
        }
        return response;
    }
}
