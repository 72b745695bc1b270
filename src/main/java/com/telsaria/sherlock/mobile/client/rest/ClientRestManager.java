package com.telsaria.sherlock.mobile.client.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.json.SerializeExclusionPlan;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.china.rest.JsonManagerConverter;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.UnsuccessfulResponseEvent;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.login.ReloginResponse;

import org.brooth.jeta.Provider;
/**
 * REST manager of the booking server. The server address is a setting: the working server URI
 * stored in the preferences, or else the {@code server_url} string resource, followed by the web
 * service context. An expired session (401 or 403) is renewed by logging the logged-in customers in
 * again, after which the failed call is sent once more.
 */
public class ClientRestManager extends RestManager {
    protected Context context;
    protected SharedPreferences prefs;
    protected ChinaOkHttpClientInterceptor okHttpClientInterceptor;
    protected ActionExecutor actionExecutor;
    protected Provider<ReloginRetailAction> reloginRetailActionProvider;
    protected Provider<ReloginCorporateAction> reloginCorporateActionProvider;

    /**
     * volatile so that threads seeing a relogin in progress return at once instead of waiting on
     * the lock.
     */
    private volatile boolean reloginInProgress = false;

    public ClientRestManager() {
        // getServerEndpoint reads context and prefs here, so both must already be set when this
        // constructor runs.
        super(null);
        setEndpoint(getServerEndpoint());
    }

    public String getServerEndpoint() {
        String serverUri = prefs.getString(C.prefs.WORKING_SERVER_URI, null);
        if (StringUtils.isBlank(serverUri)) {
            serverUri = context.getString(R.string.server_url);
        }
        // Only one trailing slash is removed: "host/" becomes "host", but "host//" becomes
        // "host/".
        if (serverUri.endsWith("/")) {
            serverUri = serverUri.substring(0, serverUri.length() - 1);
        }
        return serverUri + C.MOBILE_WS_CONTEXT;
    }

    /**
     * A one-off manager on the same endpoint and client whose converter leaves out the fields the
     * plan names when it writes request bodies.
     */
    public RestManager create(SerializeExclusionPlan plan) {
        // The new manager shares this one's HTTP client instance and takes the endpoint as it
        // stands now.
        return new RestManager(getEndpoint(), client, new JsonManagerConverter(plan));
    }

    public void clearCookies() {
        logger.i("clear cookies");
        okHttpClientInterceptor.clearCookies();
    }

    protected void onUnsuccessfulResponseEvent(UnsuccessfulResponseEvent event) {
        // Other failures are left to other subscribers.
        if (event.getCode() != 401 && event.getCode() != 403) {
            return;
        }
        // No relogin starts while one runs or when no one is logged in, and the event is then left
        // as it is.
        if (reloginInProgress || !ProfileUtils.checkAlreadyLogin()) {
            return;
        }

        // The shared lock serializes relogins with every other holder of reloginLock.
        C.monitors.reloginLock.lock();
        try {
            reloginInProgress = true;
            logger.i("session expired (%d), relogin", event.getCode());
            // The event is resolved only if every needed relogin succeeded.
            event.setResolvedAll(relogin());
        } finally {
            // Cleared in finally so an exception during relogin cannot block later ones.
            reloginInProgress = false;
            C.monitors.reloginLock.unlock();
        }
    }

    private boolean relogin() {
        // Starts true, so with neither login there is nothing to fail. With both logins, both must
        // succeed.
        boolean relogged = true;
        if (ProfileUtils.checkRetailLogin()) {
            relogged = isReloginSucceeded(actionExecutor.execute(reloginRetailActionProvider.get()));
        }
        if (ProfileUtils.checkCorporateLogin()) {
            // The corporate relogin comes first in the expression, so it runs even after a failed
            // retail relogin.
            relogged = isReloginSucceeded(actionExecutor.execute(reloginCorporateActionProvider.get())) && relogged;
        }
        logger.i("relogin %s", relogged ? "succeeded" : "failed");
        return relogged;
    }

    private boolean isReloginSucceeded(RestActionResult<ReloginResponse> result) {
        return result != null && result.isSuccessful() && result.value != null
                && result.value.status == ResponseStatus.OK;
    }
}
