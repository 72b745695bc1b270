/*
 * Returns the available-address list. It prefers a response kept in the StorageBean under
 * AVAILABLE_ADDRESSES, and otherwise runs LoadAvailableAddressListAction for the customer type. A
 * failed load is turned back into its network or server error, checked in that order, so callers
 * get either a response or a RestError.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.book.LoadAvailableAddressListResponse;

import org.brooth.jeta.inject.Inject;

/**
 * The available addresses kept in the storage bean, loaded from the server when none are kept.
 */
public class GetAvailableAddressListAction extends ClientRestAction<LoadAvailableAddressListResponse> {

    @Inject
    protected StorageBean storageBean;

    private CustomerType customerType;

    public GetAvailableAddressListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected LoadAvailableAddressListResponse execute(ClientRestManager rest) throws RestError {
        // The kept response is returned without looking at customerType, which is used only when a
        // load is needed.
        LoadAvailableAddressListResponse stored = (LoadAvailableAddressListResponse) storageBean.get("AVAILABLE_ADDRESSES");
        if (stored != null) {
            return stored;
        }

        RestActionResult<LoadAvailableAddressListResponse> loadResult =
                executeAction(new LoadAvailableAddressListAction(customerType));
        if (loadResult.networkError != null) {
            throw loadResult.networkError;
        }
        if (loadResult.serverError != null) {
            throw loadResult.serverError;
        }
        // Reached only when neither error is set.
        return loadResult.value;
    }
}
