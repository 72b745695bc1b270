package com.telsaria.sherlock.mobile.client.prefs;

import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.SharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.taxielectric.BuildConfig;

import org.brooth.jeta.log.Log;

/**
 * The client's preferences on start: the system settings count as not yet loaded in a new launch,
 * and on the very first start the app is registered under the id of its flavour.
 */
public class SherlockClientSharedPreferencesInitializer extends SharedPreferencesInitializer {

    @Log
    protected Logger logger;

    @Override
    public void init() {
        // Cleared on every start, before the base initialisation runs, so the loaded flag from an
        // earlier launch never carries over. apply() changes the in-memory preferences at once and
        // writes to disk in the background.
        prefs.edit().remove(C.prefs.CURRENT_APP_LAUNCH_SYSTEM_SETTINGS_LOADED).apply();
        super.init();
    }

    @Override
    protected void onInit(SharedPreferences.Editor editor) {
        super.onInit(editor);
        editor.putString(C.prefs.APP_ID, BuildConfig.APPLICATION_ID);
        logger.i("app id %s", BuildConfig.APPLICATION_ID);
    }
}
