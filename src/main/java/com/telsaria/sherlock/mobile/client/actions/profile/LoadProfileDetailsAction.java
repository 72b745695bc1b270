/*
 * Fetches the profile of one customer type and returns it. For the retail type, an OK answer that
 * carries a profile also overwrites the name and email kept in the encrypted preferences. Profiles
 * of other types are only returned, never stored.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadProfileDetailsResponse;

/**
 * Loads the profile of one customer type; a retail profile's name and email also refresh the
 * stored profile.
 */
public class LoadProfileDetailsAction extends ClientRestAction<LoadProfileDetailsResponse> {

    /**
     * Required: execute throws before any request when this is null.
     */
    private CustomerType customerType;

    public LoadProfileDetailsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected LoadProfileDetailsResponse execute(ClientRestManager rest) throws RestError {
        Preconditions.checkNotNull(customerType);

        LoadProfileDetailsResponse response = rest.getService(ProfileRestService.class)
                .loadDetails(new LoadProfileDetailsRequest(customerType));
        // All four conditions must hold; for example, an OK answer for a non-retail type, or one
        // whose profile is null, writes nothing.
        if (response != null && response.status == ResponseStatus.OK && response.profile != null
                && customerType == CustomerType.RETAIL) {
            // Writes the same two keys as SaveProfileDetailsAction, so whichever write finishes
            // last decides the stored values.
            encryptedPrefsProvider.getPrefs().edit()
                    .putString("INDIVIDUAL_PROFILE_NAME", response.profile.name)
                    .putString("INDIVIDUAL_PROFILE_EMAIL", response.profile.email)
                    .apply();
        }
        // The caller gets the response whether or not anything was stored.
        return response;
    }
}
