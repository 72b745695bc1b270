/*
 * Reloads only the recent addresses, one customer type at a time through
 * LoadRecentAddressListAction, and stops at the first type that fails; favourites are not reloaded
 * here. An empty list returns OK at once.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.util.List;

/**
 * Refreshes the stored recent addresses of the logged-in customer types, whose usage a confirmed booking changes.
 * The first failed answer is returned; a failed call is thrown.
 */
public class UpdateCustomerAddressListAction extends ClientRestAction<BaseResponse> {

    private List<CustomerType> customerTypes;

    public UpdateCustomerAddressListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        BaseResponse response = new BaseResponse();
        // OK is returned only when no type failed.
        response.status = ResponseStatus.OK;
        for (CustomerType customerType : customerTypes) {
            BaseResponse failed = check(executeAction(new LoadRecentAddressListAction(customerType)));
            if (failed != null) {
                // Once one type fails, the later types are skipped.
                return failed;
            }
        }
        return response;
    }

    /**
     * Network errors are thrown before server errors; a non-OK value is returned as the failure,
     * and a null value counts as success.
     */
    private BaseResponse check(RestActionResult<? extends BaseResponse> result) throws RestError {
        if (result.networkError != null) {
            throw result.networkError;
        }
        if (result.serverError != null) {
            throw result.serverError;
        }
        if (result.value != null && result.value.status != ResponseStatus.OK) {
            return result.value;
        }
        return null;
    }
}
