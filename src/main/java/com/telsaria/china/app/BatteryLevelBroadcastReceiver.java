/*
 * Tracks the system's low-battery broadcasts in one shared preference. The flag is set to true on
 * ACTION_BATTERY_LOW and to false on ACTION_BATTERY_OKAY. Every other action is ignored.
 */
package com.telsaria.china.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

/**
 * Keeps DEVICE_LOW_BATTERY_STATE in the preferences: true after ACTION_BATTERY_LOW, false after
 * ACTION_BATTERY_OKAY.
 */
public class BatteryLevelBroadcastReceiver extends BroadcastReceiver {

    protected Logger logger;
    protected SharedPreferences prefs;

    /**
     * Injection and logger creation both run in the constructor, so prefs and logger are set
     * before the system calls onReceive.
     */
    public BatteryLevelBroadcastReceiver() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            logger.i("battery low");
            // apply() writes in the background, so the flag may reach disk after onReceive
            // returns.
            prefs.edit().putBoolean(C.prefs.DEVICE_LOW_BATTERY_STATE, true).apply();
        } else if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
            logger.i("battery okay");
            prefs.edit().putBoolean(C.prefs.DEVICE_LOW_BATTERY_STATE, false).apply();
        }
    }
}
