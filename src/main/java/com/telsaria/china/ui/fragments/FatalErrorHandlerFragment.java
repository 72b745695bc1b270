/*
 * Clears a stored crash marker once the app has stayed up for a while, and relaunches the host
 * activity after a fatal error. onAttach builds a pending intent from the activity's launch
 * intent. onCreate reads the delay from the arguments and, if prefs holds
 * FATAL_ERROR_FORCE_CLOSE_CAUSE, removes it on a background thread after that delay.
 * onFatalErrorEvent uses the stored pending intent, so onAttach must have run first.
 */
package com.telsaria.china.ui.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaria.china.app.ChinaExceptionHandler;
import com.telsaria.china.log.Logger;

public class FatalErrorHandlerFragment extends ChinaFragment {

    protected Logger logger;

    protected SharedPreferences prefs;

    /**
     * Delay in milliseconds before the crash marker is cleared; it stays 10000 unless the
     * arguments carry clearErrorFlagMs.
     */
    protected int clearErrorFlagMs = 10000;
    protected PendingIntent restartIntent;

    public static FatalErrorHandlerFragment newInstance(int clearErrorFlagMs) {
        FatalErrorHandlerFragment fragment = new FatalErrorHandlerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("clearErrorFlagMs", clearErrorFlagMs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Copies the launch intent so the relaunch starts the same activity with the same action
        // and extras.
        Intent startActivity = new Intent(activity.getIntent());
        restartIntent = PendingIntent.getActivity(activity.getApplication().getBaseContext(), 0, startActivity, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey("clearErrorFlagMs"))
            clearErrorFlagMs = args.getInt("clearErrorFlagMs");

        if (prefs.contains("FATAL_ERROR_FORCE_CLOSE_CAUSE")) {
            //  We wait for clearErrorFlagMs, and if flag set - application not crashed instantly
            //  so - clear error flag
            new Thread() {
                @Override
                public void run() {
                    try {
                        // An interruption is only logged, and the marker is then cleared early.
                        Thread.sleep(clearErrorFlagMs);
                    } catch (InterruptedException e) {
                        logger.v("thread interrupted");
                    }

                    // Checked again after the sleep; apply writes the removal asynchronously.
                    if (prefs.contains("FATAL_ERROR_FORCE_CLOSE_CAUSE"))
                        prefs.edit().remove("FATAL_ERROR_FORCE_CLOSE_CAUSE").apply();
                }
            }.start();
        }
    }

    void onFatalErrorEvent(ChinaExceptionHandler.FatalErrorEvent event) {
        // Skipped once the fragment is detached, because getActivity would return null there.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // An RTC alarm fires restartIntent one second from now, and only then are the
                    // top activities closed, so the app comes back after it shuts down.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
                    delegator.closeTopActivities();
                }
            });
        }
    }
}
