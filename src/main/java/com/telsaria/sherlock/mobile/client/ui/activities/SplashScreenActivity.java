/*
 * Runs at launch and hands over to another screen at once. It clears the first-run flag, picks the
 * main or welcome screen by the login check, starts it and finishes itself, so it does not stay in
 * the back stack. For the main screen it copies the launch intent's extras, forces ADDRESS_TYPE to
 * PICKUP, and adds CUSTOMER_TYPE only when the launch did not bring one.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * The launcher: a logged-in customer goes straight to the main screen, which logs in again with
 * the stored credentials; anyone else goes to the welcome screen to choose an account.
 */
public class SplashScreenActivity extends ChinaFragmentActivity {

    @Log
    protected Logger logger;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Class<? extends MainActivity> mainActivityClass;

    @Inject
    protected Class<? extends WelcomeActivity> welcomeActivityClass;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // With the default false, a missing flag counts as not a first run. Once seen, the flag is
        // written back as false, so this branch runs at most once.
        if (prefs.getBoolean(C.prefs.FIRST_RUN, false)) {
            logger.i("First run");
            prefs.edit().putBoolean(C.prefs.FIRST_RUN, false).apply();
        }

        Intent intent;
        if (ProfileUtils.checkAlreadyLogin()) {
            logger.i("Open main screen");
            intent = new Intent(this, mainActivityClass);
            if (getIntent().getExtras() != null) {
                // The extras are copied first, so the PICKUP put next overrides any ADDRESS_TYPE
                // from the launch, while a launched CUSTOMER_TYPE is kept.
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
            if (!intent.hasExtra("CUSTOMER_TYPE")) {
                intent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());
            }
        } else {
            logger.i("Open welcome screen");
            intent = new Intent(this, welcomeActivityClass);
            intent.putExtra("START_VIEWS_ANIMATION", true);
        }

        startActivity(intent);
        finish();
        // Called after startActivity and finish, this replaces the default transition with a fade
        // in and a fade out.
        overridePendingTransition(R.anim.animation__fade_in, R.anim.animation__fade_out);
    }
}
