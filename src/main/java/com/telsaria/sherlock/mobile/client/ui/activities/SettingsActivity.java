/*
 * Preference screen that shows the stored working server URL and falls back to the
 * R.string.server_url resource when none is stored. Any edit is handed to ChangeServerUrlAction
 * through the injected action executor. The summary is then reread from C.prefs.WORKING_SERVER_URI
 * rather than taken from the typed text, so it shows the value stored at that moment.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.ui.activities.ChinaPreferenceActivity;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.ChangeServerUrlAction;
import com.telsaria.sherlock.mobile.client.app.C;

import org.brooth.jeta.inject.Inject;

/**
 * Settings of debug builds: the address of the booking server the app talks to (blank for the
 * built-in one) and the background of the welcome screen.
 */
public class SettingsActivity extends ChinaPreferenceActivity {

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected SharedPreferences prefs;

    @Override
    @SuppressWarnings("deprecation")
    protected void initViews() {
        super.initViews();
        // This must run before findPreference, which only finds preferences already added from the
        // XML.
        addPreferencesFromResource(R.xml.preferences__settings);

        final EditTextPreference serverUrlPreference =
                (EditTextPreference) findPreference(getString(R.string.pref_server_url_key));
        // The edit box is filled from C.prefs.WORKING_SERVER_URI, not from the value saved under
        // the preference's own key.
        String serverUrl = prefs.getString(C.prefs.WORKING_SERVER_URI, getString(R.string.server_url));
        serverUrlPreference.setText(serverUrl);
        serverUrlPreference.setSummary(serverUrl);
        serverUrlPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                actionExecutor.execute(new ChangeServerUrlAction((String) newValue));
                preference.setSummary(prefs.getString(C.prefs.WORKING_SERVER_URI, getString(R.string.server_url)));
                // Returning true accepts the change, so the preference also saves the typed text
                // under its own key.
                return true;
            }
        });
    }
}
