/*
 * Makes sure a public key and an authentication token are present in encrypted preferences,
 * refreshing both from Firebase Remote Config when needed. A refresh runs when either value is
 * blank, when no fetch time is stored, or when the last stored fetch is an hour or more old.
 * execute blocks its thread on a monitor until the success, failure or cancel listener of the
 * fetch task calls fetchFinished. Errors from the listeners come back through an AtomicReference
 * and are thrown after the wait. On success, updatePrefs stores both values with the current time,
 * and getLastFetchMillis reads that time on later calls to decide whether to fetch again.
 */
package com.telsaria.sherlock.mobile.client.actions.registration;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.concurrent.atomic.AtomicReference;

public class LoadSherbookApiKeysAction extends SecurityRestAction<BaseResponse> {

    protected ConnectivityManager connectivityManager;
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected Logger logger;

    /**
     * monitor and fetchDone form the handshake between the thread waiting in execute and the
     * listener callbacks. fetchDone is volatile so the check after the wait sees the value set
     * under the lock.
     */
    final Object monitor = new Object();
    private volatile boolean fetchDone;

    public LoadSherbookApiKeysAction() {
        // Injection fills connectivityManager and encryptedPrefsProvider, and createLoggers fills
        // logger. execute uses all three.
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    protected BaseResponse execute(RestManager restManager) throws RestError {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        logger.d("Sherbook api keys fetch. Last fetch at:" + getLastFetchMillis() + "ms " +
                "elapsed:" + getLastFetchElapsedSeconds() + "s");

        // The network check comes before the freshness check, so the action fails offline even
        // when fresh keys are stored. Example: with keys stored 3599 s ago, no fetch runs and an
        // empty response is returned; at 3600 s a fetch runs. A stored time of -1 means no fetch
        // was ever recorded.
        if (!isNetworkConnected()) {
            throw new RestNetworkError("Network unavailable");
        } else if (!isSherbookApiKeyExists() || getLastFetchMillis() == -1 || getLastFetchElapsedSeconds() >= 3600L) {

            AtomicReference<RestNetworkError> restNetworkError = new AtomicReference<>(null);
            // The flag is reset before the listeners are registered. A true value left by an
            // earlier execute on this instance would otherwise end the wait at once.
            fetchDone = false;

            firebaseRemoteConfig.fetchAndActivate()
                    .addOnSuccessListener(activateFetched -> {
                        String sherbookPublicKey = firebaseRemoteConfig.getString("sherbook_public_key");
                        String sherbookAuthToken = firebaseRemoteConfig.getString("sherbook_authentication_token");
                        // fetchAndActivate reports false when no newly fetched values were
                        // activated. In that case the fetch counts as an error even if both
                        // strings are non-empty.
                        boolean isKeysValid = activateFetched && StringUtils.isNotEmpty(sherbookPublicKey) && StringUtils.isNotEmpty(sherbookAuthToken);

                        logger.d("Sherbook api keys fetch result: success, activated(" + activateFetched + "), keys valid(" + isKeysValid + ")");

                        if (isKeysValid) {
                            // Preferences are written before fetchFinished, so the write is
                            // already queued when execute resumes.
                            updatePrefs();
                            fetchFinished();
                        } else {
                            restNetworkError.set(new RestNetworkError(activateFetched ? "Remote Config fetched empty values" :
                                    "Remote Config values not activated"));
                            fetchFinished();
                        }
                    })
                    .addOnFailureListener(exception -> {
                        logger.d("Sherbook api keys fetch result: failure, excp(" + exception.getClass().getName() + " " + exception.getMessage() + ")");
                        restNetworkError.set(new RestNetworkError(exception.getMessage()));
                        fetchFinished();
                    })
                    .addOnCanceledListener(() -> {
                        logger.d("Sherbook api keys fetch result: cancelled");
                        restNetworkError.set(new RestNetworkError("Remote Config fetch cancelled"));
                        fetchFinished();
                    });

            // The fetchDone flag lets the wait return even if a listener calls notify before it
            // begins.
            waitFetchResult();
            // fetchDone is still false here only when the wait ended through an interrupt.
            // compareAndSet keeps any error a listener already stored.
            if (!fetchDone) {
                restNetworkError.compareAndSet(null, new RestNetworkError("Remote Config fetch interrupted"));
            }

            if (restNetworkError.get() != null) {
                throw restNetworkError.get();
            } else {
                // After the values are copied to preferences, Remote Config's fetched and
                // activated values and its settings are reset. Later calls read the stored copy
                // through isSherbookApiKeyExists.
                firebaseRemoteConfig.reset();
                return new BaseResponse();
            }
        } else {
            // The keys exist and are less than an hour old, so nothing is fetched.
            return new BaseResponse();
        }
    }
    /**
     * An interrupt ends the wait early and restores the interrupt status; the caller then records
     * an error.
     */
    private void waitFetchResult() {
        synchronized (monitor) {
            try {
                // The loop also covers spurious wakeups, and a notify that arrived before the wait
                // began.
                while (!fetchDone) {
                    monitor.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    private void fetchFinished() {
        // The flag is set and notify is called under the same lock the waiter holds between its
        // check and its wait, so the wake-up cannot fall into that gap. notify wakes a single
        // thread, which is enough for the one wait made per execute.
        synchronized(monitor) {
            fetchDone = true;
            monitor.notify();
        }
    }

    /**
     * Only mobile and Wi-Fi networks are checked, and each must be both available and connected. A
     * null NetworkInfo for a type counts as not connected.
     */
    private boolean isNetworkConnected() {
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wiFiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.isAvailable() && mobileInfo.isConnected()) ||
                (wiFiInfo != null && wiFiInfo.isAvailable() && wiFiInfo.isConnected());
    }

    /**
     * The default is an empty string, so a missing value and a blank value both count as absent.
     */
    private boolean isSherbookApiKeyExists() {
        return StringUtils.isNotBlank(encryptedPrefsProvider.getPrefs().getString("SHERBOOK_PUBLIC_KEY", ""))
                && StringUtils.isNotBlank(encryptedPrefsProvider.getPrefs().getString("SHERBOOK_AUTHENTICATION_TOKEN", ""));
    }

    private void updatePrefs() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The settings are applied only while no fetch time is stored yet. The minimum fetch
        // interval of 3600 s matches the one-hour check in execute, and the fetch timeout is 10 s.
        // The async call is not awaited.
        if (getLastFetchMillis() == -1) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L)
                    .setFetchTimeoutInSeconds(10)
                    .build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        }

        String sherbookPublicKey = firebaseRemoteConfig.getString("sherbook_public_key");
        String sherbookAuthToken = firebaseRemoteConfig.getString("sherbook_authentication_token");
        // This is the local wall-clock time at which the values are stored.
        long lastFetchDateMillis = System.currentTimeMillis();

        // The timestamp is saved only together with both values, so an empty result never makes
        // the stored keys look fresh.
        if (StringUtils.isNotEmpty(sherbookPublicKey) && StringUtils.isNotEmpty(sherbookAuthToken)) {
            encryptedPrefsProvider.getPrefs().edit()
                    .putString("SHERBOOK_PUBLIC_KEY", sherbookPublicKey)
                    .putString("SHERBOOK_AUTHENTICATION_TOKEN", sherbookAuthToken)
                    .putLong("SHERBOOK_LAST_FETCH_DATE_MILLIS", lastFetchDateMillis)
                    .apply();
        }
    }

    private long getLastFetchElapsedSeconds() {
        // Integer division truncates: a difference of 3 599 999 ms gives 3599 s, still under the
        // one-hour limit.
        return (System.currentTimeMillis() - getLastFetchMillis()) / 1000;
    }

    private long getLastFetchMillis() {
        return encryptedPrefsProvider.getPrefs().getLong("SHERBOOK_LAST_FETCH_DATE_MILLIS", -1);
    }
}
