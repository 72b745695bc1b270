package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.LoadRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailablePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.actions.paypal.LoadAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the login actions: after a first login it loads the data a customer type needs before
 * booking (settings, payment types, discounts, PayPal accounts, recent addresses).
 */
public abstract class BaseLoginAction<T extends BaseResponse> extends SecurityRestAction<T> {

    /**
     * Statuses meaning the server refused the request for this customer type. Any of them from a
     * load stops loadRequiredData at once.
     */
    private static final Set<ResponseStatus> INVALID_REQUEST_STATUSES = EnumSet.of(
            ResponseStatus.INVALID_REQUEST,
            ResponseStatus.INVALID_CUSTOMER_TYPE,
            ResponseStatus.INVALID_CORPORATE_REQUEST,
            ResponseStatus.INVALID_RETAIL_REQUEST,
            ResponseStatus.INVALID_ANONYMOUS_REQUEST);

    /**
     * INVALID_CORPORATE_REQUEST and INVALID_RETAIL_REQUEST are also in the set above. A login
     * answer with either one therefore counts as refused credentials too.
     */
    private static final Set<ResponseStatus> INVALID_CREDENTIALS_STATUSES = EnumSet.of(
            ResponseStatus.USER_NOT_FOUND,
            ResponseStatus.INVALID_PASSWORD,
            ResponseStatus.USER_NOT_ACTIVE,
            ResponseStatus.TOKEN_NOT_FOUND,
            ResponseStatus.TOKEN_NOT_VALID,
            ResponseStatus.ACCOUNT_ON_HOLD,
            ResponseStatus.PIN_ON_HOLD,
            ResponseStatus.USER_ON_HOLD,
            ResponseStatus.ACCOUNT_IS_NOT_ACTIVATED,
            ResponseStatus.INVALID_CORPORATE_REQUEST,
            ResponseStatus.INVALID_RETAIL_REQUEST);

    @Inject
    protected SharedPreferences prefs;

    /**
     * Returns the first invalid response of the loads, or an OK response when the customer type
     * was accepted by all of them. A load that fails for another reason does not fail the login.
     */
    protected BaseResponse loadRequiredData(CustomerType customerType) {
        // The loads below take a list, so the single customer type is wrapped once and shared.
        List<CustomerType> customerTypes = Collections.singletonList(customerType);

        // The loads run one after another. The first refused one returns at once, so later loads
        // are not made and the last active customer type is not stored.
        RestActionResult<?> actionResult = executeAction(new LoadBookingSettingsAction(customerTypes));
        if (checkInvalidResponse(actionResult)) {
            // The cast holds, because checkInvalidResponse is true only when the value is a
            // BaseResponse.
            return (BaseResponse) actionResult.value;
        }

        actionResult = executeAction(new LoadAvailablePaymentTypeListAction(customerTypes));
        if (checkInvalidResponse(actionResult)) {
            return (BaseResponse) actionResult.value;
        }

        actionResult = executeAction(new LoadAvailableLoyaltyCardsAction(customerTypes));
        if (checkInvalidResponse(actionResult)) {
            return (BaseResponse) actionResult.value;
        }

        actionResult = executeAction(new LoadAvailableVouchersAction(customerTypes));
        if (checkInvalidResponse(actionResult)) {
            return (BaseResponse) actionResult.value;
        }

        actionResult = executeAction(new LoadAvailablePayPalAccountListAction(customerTypes));
        if (checkInvalidResponse(actionResult)) {
            return (BaseResponse) actionResult.value;
        }

        // The recent addresses result is not checked, so a failure here still lets the login
        // succeed.
        executeAction(new LoadRecentAddressListAction(customerType));

        // Stored only after every checked load accepted this customer type.
        prefs.edit().putString("LOGGED_IN_LAST_ACTIVE", customerType.getId()).apply();

        BaseResponse response = new BaseResponse();
        response.status = ResponseStatus.OK;
        return response;
    }

    /**
     * True when the server answered but refused the request for this customer type.
     */
    protected boolean checkInvalidResponse(RestActionResult actionResult) {
        // A null result, a network or server failure, or a value that is not a BaseResponse all
        // count as not invalid. Such a failure therefore does not stop the login.
        return actionResult != null && actionResult.isSuccessful()
                && actionResult.value instanceof BaseResponse
                && INVALID_REQUEST_STATUSES.contains(((BaseResponse) actionResult.value).status);
    }

    /**
     * True for the statuses after which the stored credentials of a customer can no longer log in.
     */
    protected static boolean isInvalidCredentialsStatus(ResponseStatus status) {
        // A null status never counts as invalid credentials.
        return status != null && INVALID_CREDENTIALS_STATUSES.contains(status);
    }
}
