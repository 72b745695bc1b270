/*
 * Logs the given customer types out on the server and, if asked, wipes their local login state.
 * execute sends the logout request first, so a RestError leaves all local state untouched; it then
 * clears state and drops the client's cookies once ProfileUtils reports no remaining login.
 * clearLoginState removes each type's keys from the plain and encrypted preference stores and
 * hands the last-active marker to the other logged-in type. It then passes deletion of cached
 * favourite addresses, booking details and recent addresses to the injected executor.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.DeleteFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.address.book.DeleteRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.actions.history.DeleteBookingDetailsListAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerDataRequest;

import java.util.List;

public class LogoutAction extends SecurityRestAction<BaseResponse> {
    protected Logger logger;
    protected SharedPreferences prefs;
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected ActionExecutor executor;
    protected StorageBean storageBean;

    private List<CustomerType> customerTypes;
    /**
     * When false, execute only informs the server and leaves preferences and cached lists as they
     * are.
     */
    private boolean clearLoginState;

    public LogoutAction(List<CustomerType> customerTypes, boolean clearLoginState) {
        this.customerTypes = customerTypes;
        this.clearLoginState = clearLoginState;
    }

    @Override
    protected BaseResponse execute(RestManager rest) throws RestError {
        // An empty customer type list fails with IllegalStateException before any request is sent.
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;

        BaseResponse response = rest.getService(LoginRestService.class).logout(request);

        if (clearLoginState) {
            clearLoginState(customerTypes);
        }

        // This check runs after any clearing, so cookies are dropped only when no login remains;
        // the cast requires the RestManager to be a ClientRestManager.
        if (!ProfileUtils.checkAlreadyLogin()) {
            ((ClientRestManager) rest).clearCookies();
        }

        return response;
    }

    private void clearLoginState(List<CustomerType> customerTypes) {
        SharedPreferences.Editor editor = prefs.edit();

        // Each type has its own keys cleared plus its default payment type, credit card and PayPal
        // account keys; ANONYMOUS loses only its logged-in flag in addition to those.
        for (CustomerType customerType : customerTypes) {
            switch (customerType) {
                case CORPORATE:
                    clearCorporateLoginState(editor);
                    break;
                case RETAIL:
                    clearRetailLoginState(editor);
                    break;
                case ANONYMOUS:
                    editor.remove("LOGGED_IN_ANONYMOUS");
                    break;
            }
            editor.remove(ProfileUtils.getPrefsDefaultPaymentType(customerType));
            editor.remove(ProfileUtils.getPrefsDefaultCreditCard(customerType));
            editor.remove(ProfileUtils.getPrefsDefaultPayPalAccount(customerType));
        }

        // Example: logging out only CORPORATE while a retail login remains puts the retail id into
        // LOGGED_IN_LAST_ACTIVE in clearCorporateLoginState; if ProfileUtils reports no login at
        // all, the key is removed here.
        if (!ProfileUtils.checkAlreadyLogin()) {
            editor.remove("LOGGED_IN_LAST_ACTIVE");
        }

        // The plain-preference edits are committed only here, after the per-type helpers have
        // already applied their encrypted removals.
        editor.apply();

        // The three delete actions get the same customer type list, so cached data is removed for
        // exactly the types being logged out.
        executor.execute(new DeleteFavouriteAddressListAction(customerTypes));
        executor.execute(new DeleteBookingDetailsListAction(customerTypes));
        executor.execute(new DeleteRecentAddressListAction(customerTypes));
    }

    /**
     * Corporate keys in the encrypted store are removed and applied at once, while the plain-store
     * keys go into the shared editor that clearLoginState commits later.
     */
    protected void clearCorporateLoginState(SharedPreferences.Editor editor) {
        encryptedPrefsProvider.getPrefs().edit()
                .remove("LOGGED_IN_CORPORATE")
                .remove("PRIORITY_ACCOUNT_ACCOUNT_PIN")
                .remove("PRIORITY_ACCOUNT_ACCOUNT_NUMBER")
                .remove("PRIORITY_ACCOUNT_MOBILE_PHONE")
                .remove("PRIORITY_ACCOUNT_NAME")
                .remove("PRIORITY_ACCOUNT_EMAIL")
                .remove("CORPORATE_PROFILE_ACTIVATED")
                .apply();

        editor.remove("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE")
                .remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE")
                .remove("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE");

        // If a retail login remains, it becomes the last active profile.
        if (ProfileUtils.checkRetailLogin()) {
            editor.putString("LOGGED_IN_LAST_ACTIVE", CustomerType.RETAIL.getId());
        }
        storageBean.retrieve("AVAILABLE_ADDRESSES");
    }

    protected void clearRetailLoginState(SharedPreferences.Editor editor) {
        encryptedPrefsProvider.getPrefs().edit()
                .remove("LOGGED_IN_RETAIL")
                .remove("INDIVIDUAL_PROFILE_PASSWORD")
                .remove("INDIVIDUAL_PROFILE_EMAIL")
                .remove("INDIVIDUAL_PROFILE_NAME")
                .remove("RETAIL_PROFILE_ACTIVATED")
                .apply();

        editor.remove("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE")
                .remove("RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE")
                .remove("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE");

        // If a corporate login remains, it becomes the last active profile.
        if (ProfileUtils.checkCorporateLogin()) {
            editor.putString("LOGGED_IN_LAST_ACTIVE", CustomerType.CORPORATE.getId());
        }
    }
}
