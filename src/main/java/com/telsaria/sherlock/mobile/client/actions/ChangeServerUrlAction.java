package com.telsaria.sherlock.mobile.client.actions;

import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;

import org.brooth.jeta.inject.Inject;

/**
 * Points the app at another booking server; a blank URL goes back to the built-in one. The session
 * cookies of the old server are dropped.
 */
public class ChangeServerUrlAction extends Action<Void> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ClientRestManager restManager;

    private String serverUrl;

    public ChangeServerUrlAction(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    protected Void execute() {
        // A blank or null URL removes both keys, so the built-in server is used again. The two
        // keys are always set or removed together; the URL is stored trimmed.
        if (StringUtils.isBlank(serverUrl)) {
            prefs.edit()
                    .remove("WORKING_SERVER_URI")
                    .remove("MANUAL_SERVER_URI_SET")
                    .apply();
        } else {
            prefs.edit()
                    .putString("WORKING_SERVER_URI", serverUrl.trim())
                    .putBoolean("MANUAL_SERVER_URI_SET", true)
                    .apply();
        }
        // The old server's session cookies are dropped before the endpoint changes, so none are
        // sent to the new server.
        restManager.clearCookies();
        // apply() updates the in-memory preferences at once and writes them to disk later.
        restManager.setEndpoint(restManager.getServerEndpoint());
        return null;
    }
}
