/*
 * Fetches the customer's referral code with its counters and, on an OK answer, copies them into
 * the shared preferences in one batch of edits. The preference keys do not include the customer
 * type, so loading for one type overwrites what another type stored.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadReferralCodeResponse;

/**
 * Loads the customer's own referral code and its statistics, and keeps them in the preferences
 * that the referral program screens read.
 */
public class LoadReferralCodeAction extends ClientRestAction<LoadReferralCodeResponse> {

    /**
     * Not checked; a null value is sent to the server as it is.
     */
    private CustomerType customerType;

    public LoadReferralCodeAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    protected LoadReferralCodeResponse execute(ClientRestManager rest) throws RestError {
        CustomerRequest request = new CustomerRequest();
        request.customerType = customerType;
        LoadReferralCodeResponse response = rest.getService(ProfileRestService.class).loadReferralCode(request);
        // A null response or a non-OK status leaves the previously stored referral values in
        // place.
        if (response != null && response.status == ResponseStatus.OK) {
            // All five values go out in a single apply(). A missing expiration date is stored as
            // 0, so 0 stands for no date; a date 1000 ms after the epoch is stored as 1000.
            prefs.edit()
                    .putString("REFERRAL_CODE", response.referralCode)
                    .putInt("REFERRAL_INVITATIONS_COUNT", response.invitationsCount)
                    .putInt("REFERRAL_FRIENDS_COUNT", response.friendsCount)
                    .putInt("REFERRAL_VOUCHERS_RECEIVED_COUNT", response.vouchersReceivedCount)
                    .putLong("REFERRAL_CODE_EXPIRATION_DATE", response.expirationDate != null ? response.expirationDate.getTime() : 0)
                    .apply();
        }
        return response;
    }
}
