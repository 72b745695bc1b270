/*
 * Saves the name and email on the server and, on an OK answer, copies them into the encrypted
 * preferences. It also removes the booking history's last-update marker from the plain
 * preferences. The profile fields live in the encrypted store and the marker lives in the injected
 * SharedPreferences. A failed or non-OK response changes nothing locally.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import android.content.SharedPreferences;

import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.ChangeProfileRequest;

import org.brooth.jeta.inject.Inject;

/**
 * Saves the retail customer's name and email on the server and, once accepted, in the stored
 * profile the screens read them from.
 */
public class SaveProfileDetailsAction extends ClientRestAction<BaseResponse> {

    /**
     * Plain preferences, used here only for the booking-history marker.
     */
    @Inject
    protected SharedPreferences prefs;
    /**
     * Holds the stored profile fields that LoadProfileDetailsAction also writes.
     */
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    private String name;
    /**
     * Neither value is checked; null or empty fields are sent and, if the server accepts them,
     * stored as they are.
     */
    private String email;

    public SaveProfileDetailsAction(String name, String email) {
        this.name = name;
        this.email = email;
    }

    @Override
    protected BaseResponse execute(ClientRestManager rest) throws RestError {
        ChangeProfileRequest request = new ChangeProfileRequest();
        request.name = name;
        request.email = email;

        BaseResponse response = rest.getService(ProfileRestService.class).saveProfileDetails(request);
        // Both preference writes depend on this check, so a rejected change keeps both the old
        // profile and the booking marker.
        if (response != null && response.status == ResponseStatus.OK) {
            // Stores the values this action sent, not values returned by the server.
            encryptedPrefsProvider.getPrefs().edit()
                    .putString("INDIVIDUAL_PROFILE_NAME", name)
                    .putString("INDIVIDUAL_PROFILE_EMAIL", email)
                    .apply();
            // Stored bookings carry the old contact details, so the next history load starts over.
            prefs.edit().remove("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE").apply();
        }
        return response;
    }
}
