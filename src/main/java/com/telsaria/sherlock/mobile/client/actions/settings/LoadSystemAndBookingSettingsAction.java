/*
 * Runs LoadSystemSettingsAction and then, if the profile has logged-in customer types,
 * LoadBookingSettingsAction, each through executeAction, which wraps its outcome in a
 * RestActionResult. A network or server error in either is rethrown, so booking settings are not
 * loaded after a failed system load.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.BookingSettingsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.settings.SystemSettingsResponse;

import java.util.List;

/**
 * Refreshes the stored system settings and the booking settings of every logged-in customer type.
 * The answer carries the first non-OK status of the two loads.
 */
public class LoadSystemAndBookingSettingsAction extends ClientRestAction<BaseResponse> {

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        // Starts as OK so copyStatus can tell whether an earlier load already recorded a failure.
        BaseResponse response = new BaseResponse();
        response.status = ResponseStatus.OK;

        RestActionResult<SystemSettingsResponse> systemResult = executeAction(new LoadSystemSettingsAction());
        throwIfFailed(systemResult);
        copyStatus(systemResult.value, response);

        // With no logged-in types the booking load is skipped, which also keeps
        // LoadBookingSettingsAction's empty-list check from firing.
        List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
        if (ArrayUtils.isNotEmpty(customerTypes)) {
            RestActionResult<BookingSettingsResponse> bookingResult =
                    executeAction(new LoadBookingSettingsAction(customerTypes));
            throwIfFailed(bookingResult);
            copyStatus(bookingResult.value, response);
        }
        return response;
    }

    private void copyStatus(BaseResponse source, BaseResponse response) {
        // Only the first non-OK status is kept: if the system load returns one non-OK status and
        // the booking load another, the system's status and message stay; a null source changes
        // nothing.
        if (source != null && source.status != ResponseStatus.OK && response.status == ResponseStatus.OK) {
            response.status = source.status;
            response.errorMessage = source.errorMessage;
        }
    }

    private void throwIfFailed(RestActionResult<?> result) throws RestError {
        // The network error is checked before the server error, so if both are set the network one
        // is thrown.
        if (result.networkError != null) {
            throw result.networkError;
        }
        if (result.serverError != null) {
            throw result.serverError;
        }
    }
}
