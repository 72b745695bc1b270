package com.telsaria.china.prefs;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telsaria.china.app.C;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.UUID;

/**
 * Prepares the application preferences on start: on the very first start it writes the defaults
 * (see {@link #onInit(SharedPreferences.Editor)}), on every start the installed app version.
 */
public class SharedPreferencesInitializer {

    protected SharedPreferences prefs;
    protected Application application;
    protected Logger logger;

    public SharedPreferencesInitializer() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    public void init() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.getBoolean(C.prefs.INITED, false)) {
            logger.i("first start, writing default preferences");
            editor.putBoolean(C.prefs.FIRST_RUN, true);
            if (!prefs.contains(C.prefs.RANDOM_ID)) {
                editor.putString(C.prefs.RANDOM_ID, UUID.randomUUID().toString());
            }
            onInit(editor);
            editor.putBoolean(C.prefs.INITED, true);
        }

        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            if (info.versionCode != prefs.getInt(C.prefs.APP_VERSION_CODE, -1)) {
                logger.i("app version %s (%d)", info.versionName, info.versionCode);
            }
            editor.putString(C.prefs.APP_VERSION_NAME, info.versionName);
            editor.putInt(C.prefs.APP_VERSION_CODE, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.w("no package info for %s", application.getPackageName());
        }
        editor.commit();
    }

    /**
     * Default values written once, on the first start.
     */
    protected void onInit(SharedPreferences.Editor editor) {
        editor.putInt(C.prefs.HTTP_TIMEOUT, 30);
        editor.putInt(C.prefs.POSITION_SERVICE_MIN_TIME, 5000);
        editor.putInt(C.prefs.POSITION_SERVICE_MIN_DISTANCE, 5);
        editor.putBoolean(C.prefs.USE_MOBILE_LOCATION_PROVIDER, true);
    }
}
