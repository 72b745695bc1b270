/*
 * Abstract base for relogin actions that holds helpers for subclasses rather than doing a relogin
 * itself: execute returns null and the on-hold check returns false unless overridden. The two
 * logout helpers remove one customer type's stored login flag, credentials and profile keys from
 * the encrypted store; the corporate helper also removes the cached update dates from the plain
 * store. isClientSideServerError classifies a server error by its cause's message. The prefs and
 * encryptedPrefsProvider fields must be set before either logout helper runs.
 */
package com.telsaria.sherlock.mobile.client.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ReloginResponse;

public abstract class ReloginAction extends SecurityRestAction<ReloginResponse> {
    /**
     * Error state for subclasses, starting with no problem, no customer type and no message.
     */
    protected boolean hasProblems = false;
    protected CustomerType invalidCustomerType = null;
    protected String errorMessage = null;

    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected SharedPreferences prefs;

    protected boolean isResponseContainsOnHoldStatuses(BaseResponse response) {
        return false;
    }

    protected void logoutCorporateCustomer() {
        prefs.edit()
                .remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE")
                .remove("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE")
                .apply();
        encryptedPrefsProvider.getPrefs().edit()
                .remove("LOGGED_IN_CORPORATE")
                .remove("PRIORITY_ACCOUNT_NAME")
                .remove("PRIORITY_ACCOUNT_ACCOUNT_NUMBER")
                .remove("PRIORITY_ACCOUNT_ACCOUNT_PIN")
                .remove("PRIORITY_ACCOUNT_EMAIL")
                .remove("PRIORITY_ACCOUNT_MOBILE_PHONE")
                .remove("CORPORATE_PROFILE_ACTIVATED")
                .apply();
    }

    protected void logoutRetailCustomer() {
        encryptedPrefsProvider.getPrefs().edit()
                .remove("LOGGED_IN_RETAIL")
                .remove("INDIVIDUAL_PROFILE_PASSWORD")
                .remove("INDIVIDUAL_PROFILE_EMAIL")
                .remove("INDIVIDUAL_PROFILE_NAME")
                .remove("RETAIL_PROFILE_ACTIVATED")
                .apply();
    }

    /**
     * Example: a cause message containing "HTTP 403" gives true, and a null exception gives false;
     * the match is a plain substring test, so any message containing 401 or 403 anywhere counts.
     */
    protected boolean isClientSideServerError(RestServerError exception) {
        return exception != null
                && (exception.getCause().getMessage().contains("401")
                || exception.getCause().getMessage().contains("403"));
    }

    @Override
    protected ReloginResponse execute(RestManager rest) throws RestError {
        return null;
    }
}
