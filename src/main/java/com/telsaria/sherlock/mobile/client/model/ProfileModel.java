/*
 * Submits profile, contact-book, referral and settings requests as ActiveModelTasks through
 * execute, each built from one action, a string label and an integer. The methods only wrap their
 * arguments into the action and return nothing, so results reach callers through execute and not
 * through these calls. The class holds no fields, so these calls do not depend on one another's
 * order here.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.actions.address.LoadAddressContactBookAction;
import com.telsaria.sherlock.mobile.client.actions.data.LoadPhoneContactBookAction;
import com.telsaria.sherlock.mobile.client.actions.profile.ApplyInvitationCodeAction;
import com.telsaria.sherlock.mobile.client.actions.profile.ChangeProfilePasswordAction;
import com.telsaria.sherlock.mobile.client.actions.profile.CheckReferralCodeAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadPhoneCountryCodesAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadProfilePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.actions.profile.LoadReferralCodeAction;
import com.telsaria.sherlock.mobile.client.actions.profile.SaveProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsRestAction;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

public class ProfileModel extends ActiveModel {

    /**
     * Unlike most methods here, this one and saveProfileDetails take no CustomerType, so the
     * action is built from the new values alone.
     */
    public void changeProfilePassword(String newPassword) {
        execute(this, new ActiveModelTask<>(
                new ChangeProfilePasswordAction(newPassword),
                "change-profile-password",
                20));
    }

    public void saveProfileDetails(String firstName, String email) {
        execute(this, new ActiveModelTask<>(
                new SaveProfileDetailsAction(firstName, email),
                "save-profile-details",
                21));
    }

    public void loadProfileDetails(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadProfileDetailsAction(customerType),
                "load-profile-details",
                24));
    }

    public void loadPhoneCountryCodes() {
        execute(this, new ActiveModelTask<>(
                new LoadPhoneCountryCodesAction(),
                "load-phone-country-codes",
                89));
    }

    /**
     * This task and loadAddressContactBook share both the label load-contact-book and the integer
     * 81; only the action object tells the two tasks apart.
     */
    public void loadPhoneContactBook() {
        execute(this, new ActiveModelTask<>(
                new LoadPhoneContactBookAction(),
                "load-contact-book",
                81));
    }

    public void loadAddressContactBook() {
        execute(this, new ActiveModelTask<>(
                new LoadAddressContactBookAction(),
                "load-contact-book",
                81));
    }

    /**
     * Payment types are loaded for one customer type, and that value goes straight into the
     * action.
     */
    public void loadProfilePaymentTypes(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadProfilePaymentTypeListAction(customerType),
                "load-profile-payment-types",
                118));
    }

    /**
     * applyInvitationCode and checkReferralCode take the same arguments but use different actions,
     * labels and integers (128 and 129), so choosing the wrong method applies a code when only a
     * check was meant.
     */
    public void applyInvitationCode(CustomerType customerType, String referralCode) {
        execute(this, new ActiveModelTask<>(
                new ApplyInvitationCodeAction(customerType, referralCode),
                "apply-invitation-code",
                128));
    }

    public void checkReferralCode(CustomerType customerType, String referralCode) {
        execute(this, new ActiveModelTask<>(
                new CheckReferralCodeAction(customerType, referralCode),
                "check-referral-code",
                129));
    }

    public void loadReferralCode(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadReferralCodeAction(customerType),
                "load-referral-code",
                130));
    }

    /**
     * Builds its action from the settings package rather than the profile one, yet still runs
     * through this model's execute.
     */
    public void getBookingSettings(CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new GetBookingSettingsRestAction(customerType),
                "get-booking-settings",
                28));
    }
}
