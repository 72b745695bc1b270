/*
 * Reloads the server's system and booking settings when the device language changes. The
 * constructor fills the logger and the injected fields. onReceive then clears the preference flag
 * that marks settings as loaded for this launch, runs the load action with a callback, and only
 * logs the outcome.
 */
package com.telsaria.sherlock.mobile.client.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.Locale;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * The settings the booking server sends (service names, messages) come in the device's language,
 * so when the language changes they are loaded again. The application registers this receiver
 * from code, since it needs the application's scope.
 */
public class LocaleChangedReceiver extends BroadcastReceiver {

    @Log
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Injection happens in the constructor, so prefs and the executor are set before the first
     * broadcast reaches onReceive.
     */
    public LocaleChangedReceiver() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast delivered to this receiver is ignored.
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        logger.i("locale changed to %s, reloading settings", Locale.getDefault());
        // The flag is removed before the load starts, so while the reload runs the preferences no
        // longer record this launch's settings as loaded.
        prefs.edit().remove(C.prefs.CURRENT_APP_LAUNCH_SYSTEM_SETTINGS_LOADED).apply();
        actionExecutor.execute(new LoadSystemAndBookingSettingsAction(), new ActionExecutor.Callback<RestActionResult<BaseResponse>>() {
            @Override
            public void onActionSucceeded(RestActionResult<BaseResponse> result) {
                // Reaching this callback does not mean the server accepted the request;
                // isSuccessful tells that, and only the log shows it.
                logger.d("settings reloaded: %s", result.isSuccessful());
            }

            @Override
            public void onActionFailed(Throwable t) {
                logger.e("settings reload failed", t);
            }
        });
    }
}
