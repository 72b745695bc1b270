/*
 * Themes the back icon, the "later" button and the rate button with the customer type's primary
 * colour. It stores the user's answer in SharedPreferences before finishing the activity. Rating
 * sets the APP_RATED flag and opens the store page. The "later" button and the back icon share
 * remindMeLater, which stores the current time under IN_APP_RATING_REMIND_ME_LATER.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Asks the user to rate the app. Rating opens the store page and is not asked again; "later"
 * (or closing) records the moment, so that the question comes back two months on.
 */
public class ApplicationRatingModalFragment extends ChinaFragment {

    @Log
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;

    @FindView
    protected AppCompatImageView backButtonImageView;
    @FindView
    protected AppCompatImageView appIconImageView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected CustomerTypeButton rateButton;
    @FindView
    protected CustomFontTextView negativeButton;

    /**
     * Set only through newInstance and retained, so the colours stay the same after recreation.
     */
    @Retain
    protected CustomerType customerType;

    public static ApplicationRatingModalFragment newInstance(CustomerType customerType) {
        ApplicationRatingModalFragment fragment = new ApplicationRatingModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_application_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Computed once and used for both the back icon tint and the "later" text.
        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        backButtonImageView.setColorFilter(primaryColor);
        // The app name is substituted into the message format.
        messageTextView.setText(getString(R.string.applicationRatingModalFragment_message, getString(R.string.app_name)));
        negativeButton.setTextColor(primaryColor);
        rateButton.setCustomerType(customerType);

        rateButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Rate button click: open store");
                // Written before the browser opens and the activity finishes, so the flag is
                // stored whatever the store does. apply() writes asynchronously.
                prefs.edit().putBoolean("APP_RATED", true).apply();
                // The address is C.GOOGLE_PLAY_URL followed by this package name. Finishing
                // afterwards removes the modal from under the browser.
                AppUtils.openWebBrowser(getActivity(), C.GOOGLE_PLAY_URL + getActivity().getPackageName());
                getActivity().finish();
            }
        });
        negativeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Remind me later button click");
                remindMeLater();
            }
        });
        backButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                remindMeLater();
            }
        });
    }

    /**
     * Stores wall-clock milliseconds since the epoch, so a later comparison depends on the device
     * clock. Finishing the activity ends the modal either way.
     */
    private void remindMeLater() {
        prefs.edit().putLong("IN_APP_RATING_REMIND_ME_LATER", System.currentTimeMillis()).apply();
        getActivity().finish();
    }
}
