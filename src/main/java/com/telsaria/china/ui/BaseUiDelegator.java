package com.telsaria.china.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.UiUtils;

/**
 * What the activity, fragment and dialog delegators share: the state of the screen they serve and
 * the services a screen needs from the system.
 */
public abstract class BaseUiDelegator {

    protected UiUtils uiUtils;
    protected EventBus bus;
    protected ActivityManager activityManager;
    protected AlertManager alertManager;
    protected android.telephony.TelephonyManager telephonyManager;

    /**
     * Volatile so that a background thread reading these flags sees the last value set on the main
     * thread.
     */
    protected volatile boolean attached;
    protected volatile boolean started;
    protected volatile boolean resumed;

    protected BaseUiDelegator() {
        MetaHelper.inject(this);
    }

    /**
     * The activity of the served screen, or null while none is attached.
     */
    public abstract Activity getActivity();

    /**
     * False once the screen has been detached or its activity is finishing, for example when a
     * background result arrives after the user left.
     */
    public boolean isActivityAttached() {
        Activity activity = getActivity();
        return attached && activity != null && !activity.isFinishing();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isTelephonyEnabled() {
        // True only with a phone radio and a ready SIM; false when no TelephonyManager was
        // injected.
        return telephonyManager != null
                && telephonyManager.getPhoneType() != android.telephony.TelephonyManager.PHONE_TYPE_NONE
                && telephonyManager.getSimState() == android.telephony.TelephonyManager.SIM_STATE_READY;
    }

    public boolean isGooglePlayServicesAvailable() {
        Activity activity = getActivity();
        // With no activity, the check uses the application context.
        Context context = activity != null ? activity : MetaHelper.app();
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public void hideKeyboard(View view) {
        // A null view is ignored.
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Finishes every task of the application, so nothing of it stays on screen, for example before
     * a scheduled restart.
     */
    public void closeTopActivities() {
        // finishAndRemoveTask also takes each task out of recents. After that, the current
        // activity's affinity is finished unless the activity is already finishing.
        for (ActivityManager.AppTask task : activityManager.getAppTasks())
            task.finishAndRemoveTask();

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing())
            activity.finishAffinity();
    }
}
