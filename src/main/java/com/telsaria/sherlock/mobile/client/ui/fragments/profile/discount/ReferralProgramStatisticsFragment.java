/*
 * Shows the referral figures that are stored in the injected SharedPreferences, in text views
 * bound with @FindView. onCreateView inflates the layout, and initViews fills the views once;
 * updateViews can be called again to refresh them. Two boolean preferences, both defaulting to
 * true, decide whether the friends count and the expiry date are visible.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.discount;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import java.text.DateFormat;
import java.util.Date;

/**
 * The statistics of the customer's referral code: the invitations sent, the friends who booked
 * with the code, the vouchers received for them and, where the settings allow, until when the
 * code is valid.
 */
public class ReferralProgramStatisticsFragment extends ChinaFragment {

    public static ReferralProgramStatisticsFragment newInstance() {
        return new ReferralProgramStatisticsFragment();
    }

    /**
     * updateViews reads every value from these preferences, so they must be injected before it
     * runs.
     */
    @Inject
    protected SharedPreferences prefs;

    @FindView
    protected CustomFontTextView invitationNumberTextView;
    @FindView
    protected CustomFontTextView friendsCountTextView;
    @FindView
    protected CustomFontTextView voucherReceivedTextView;
    @FindView
    protected CustomFontTextView validaDateTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__referral_program_statistics, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateViews();
    }

    /**
     * Shows the statistics as the preferences hold them, which the referral code's load refreshes.
     */
    public void updateViews() {
        // With no stored value the count is shown; only a stored false hides it.
        boolean showUsageCount = prefs.getBoolean("SHOW_REFERRAL_CODE_USAGE_COUNT", true);
        // A count that was never stored shows as 0.
        invitationNumberTextView.setText(getString(R.string.referralProgramStatisticsFragment_invitationNumber,
                prefs.getInt("REFERRAL_INVITATIONS_COUNT", 0)));
        friendsCountTextView.setText(getString(R.string.referralProgramStatisticsFragment_friendsCount,
                prefs.getInt("REFERRAL_FRIENDS_COUNT", 0)));
        // Only the friends count hides with this flag; the invitation and voucher counts are
        // always shown.
        friendsCountTextView.setVisibility(showUsageCount ? View.VISIBLE : View.GONE);
        voucherReceivedTextView.setText(getString(R.string.referralProgramStatisticsFragment_voucherReceived,
                prefs.getInt("REFERRAL_VOUCHERS_RECEIVED_COUNT", 0)));

        // A stored value of 0, or no value at all, means there is no date; the date line appears
        // only when the flag allows it and a positive millisecond timestamp is stored.
        long expirationDate = prefs.getLong("REFERRAL_CODE_EXPIRATION_DATE", 0);
        if (prefs.getBoolean("SHOW_REFERRAL_CODE_EXPIRATION_DATE", true) && expirationDate > 0) {
            validaDateTextView.setVisibility(View.VISIBLE);
            // Formatted as a medium-length date in the device's default locale.
            validaDateTextView.setText(getString(R.string.referralProgramStatisticsFragment_validUntil,
                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(expirationDate))));
        } else {
            // Hidden explicitly, since an earlier call may have made it visible.
            validaDateTextView.setVisibility(View.GONE);
        }
    }
}
