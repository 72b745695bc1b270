/*
 * Handles ACTION_SHUTDOWN by storing the time from TimeProvider under SHUTDOWN_PERFORMED and then
 * closing the application through UiUtils. All collaborators are injected in the constructor.
 */
package com.telsaria.china.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.UiUtils;

/**
 * On device shutdown records when it happened (SHUTDOWN_PERFORMED, synced time in ms) and closes
 * the application.
 */
public class ShutdownBroadcastReceiver extends BroadcastReceiver {

    protected Logger logger;
    protected TimeProvider timeProvider;
    protected SharedPreferences prefs;
    protected UiUtils uiUtils;
    protected Application application;

    public ShutdownBroadcastReceiver() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so the receiver stays harmless if it is registered with a
        // wider filter.
        if (!Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            return;
        }
        logger.i("device shutdown, closing %s", application.getPackageName());
        // commit() writes synchronously, so the timestamp is stored before closeApplication runs.
        prefs.edit().putLong(C.prefs.SHUTDOWN_PERFORMED, timeProvider.getTimeMillis()).commit();
        uiUtils.closeApplication();
    }
}
